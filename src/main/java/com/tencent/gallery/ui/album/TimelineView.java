package com.tencent.gallery.ui.album;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.ui.AlbumLayoutSpec;
import com.tencent.gallery.ui.SelectionManager;
import com.tencent.gallery.ui.timeline.TimelineRenderer;
import com.tencent.gallery.util.DisplayUtil;

/**
 * The photos by day: a timeline view, four slots a row upright and six on its side, drawn by a
 * timeline renderer with the page's selection.
 */
public class TimelineView extends com.tencent.gallery.ui.timeline.TimelineView {
    private final TimelineRenderer renderer;

    public TimelineView(GalleryPageState page, SelectionManager selectionManager) {
        super(page, spec());
        renderer = new TimelineRenderer(page, this, selectionManager,
                page.getResources().getDisplayMetrics().widthPixels / 4);
        setSlotRenderer(renderer);
    }

    private static AlbumLayoutSpec spec() {
        AlbumLayoutSpec spec = new AlbumLayoutSpec();
        spec.portraitRows = 4;
        spec.landRows = 6;
        spec.slotGap = DisplayUtil.dpToPixel(2);
        return spec;
    }
}
