/*
 * Forwards slot callbacks to the SlotContainer: position changes set its scroll position, and
 * content changes invalidate it.
 */
package com.tencent.gallery.ui.timeline;

class RendererListener implements SlotListener2 {
    final SlotRenderer outer;

    RendererListener(SlotRenderer slotRenderer) {
        this.outer = slotRenderer;
    }

    @Override
    public void onPositionChanged(int y) {
        this.outer.view.setScrollPosition(y);
    }

    @Override
    public void onContentChanged() {
        this.outer.view.invalidate();
    }
}
