package com.tencent.gallery.ui.timeline;

/**
 * Passes the timeline window's changes to the renderer's view: a new size, or content to redraw.
 */
class CheckChangeListener implements SlotListener {
    final TimelineRenderer renderer;

    CheckChangeListener(TimelineRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onContentChanged() {
        renderer.view.invalidate();
    }

    @Override
    public void onSizeChanged(int size) {
        renderer.view.setSlotCount(size);
    }
}
