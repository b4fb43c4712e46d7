/*
 * Callbacks for scroll position and content changes from slot loading.
 */
package com.tencent.gallery.ui.timeline;

public interface SlotListener2 {
    void onPositionChanged(int position);

    void onContentChanged();
}
