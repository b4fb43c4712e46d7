/*
 * Callbacks that SlotWindow fires when visible slot content or the item count changes.
 */
package com.tencent.gallery.ui.timeline;

public interface SlotListener {
    public void onContentChanged();
    public void onSizeChanged(int size);
}
