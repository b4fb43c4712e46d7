package com.tencent.gallery.ui.album;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.ui.AlbumLayoutSpec;
import com.tencent.gallery.ui.GridListener;
import com.tencent.gallery.ui.timeline.SlotContainer;

/**
 * The grid of albums: the slot container drawn by an album-set renderer, whose taps go to the
 * grid listener; the empty view is the container's hint.
 */
public class AlbumGridView extends SlotContainer {
    private GridListener listener;
    private AlbumSetView renderer;
    private boolean selectionMode;

    public AlbumGridView(GalleryPageState page, AlbumLayoutSpec spec, int mode) {
        super(page, spec, mode);
    }

    public void setRenderer(AlbumSetView renderer) {
        this.renderer = renderer;
        setSlotRenderer(renderer);
    }

    public void setListener(GridListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSlotTapped(int index) {
        if (listener != null) listener.onItemClick(index, index, null);
    }

    public void showEmptyView() {
        showTimelineHint();
    }

    public void hideEmptyView() {
        hideTimelineHint();
        invalidate();
    }

    public void setSelectionMode(boolean selectionMode) {
        if (this.selectionMode == selectionMode) return;
        this.selectionMode = selectionMode;
        if (renderer != null) renderer.updateActive();
        if (listener != null) listener.onSelectionModeChanged(selectionMode);
    }

    /** Lets go of the pressed slot. */
    public void resetSelection() {
        if (renderer != null) renderer.releaseSelection();
    }
}
