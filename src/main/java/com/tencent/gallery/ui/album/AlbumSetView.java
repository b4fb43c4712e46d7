package com.tencent.gallery.ui.album;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.ui.SelectionManager;
import com.tencent.gallery.ui.timeline.SlotLayout;
import com.tencent.gallery.ui.timeline.SlotRenderer;

/**
 * Draws the albums of an album grid: the slot renderer with the page's selection and label
 * style; slots are a quarter of the screen's width.
 */
public class AlbumSetView extends SlotRenderer {
    public AlbumSetView(GalleryPageState page, SelectionManager selectionManager,
            AlbumGridView grid, SlotLayout labelSpec, int placeholderColor) {
        super(page, selectionManager, grid, labelSpec,
                page.getResources().getDisplayMetrics().widthPixels / 4);
    }
}
