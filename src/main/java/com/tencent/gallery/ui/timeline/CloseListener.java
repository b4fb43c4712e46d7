package com.tencent.gallery.ui.timeline;

/**
 * Told when a panel is closed.
 */
public interface CloseListener {
    void onClose();
}
