package com.tencent.gallery.ui.timeline;

import com.tencent.gallery.app.AlbumDataSource;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.ui.AlbumLayoutSpec;

/**
 * The timeline's slot container: it shows as many slots as its album model holds.
 */
public class TimelineView extends SlotContainer {
    private AlbumDataSource model;

    public TimelineView(GalleryPageState page, AlbumLayoutSpec spec) {
        super(page, spec, 0);
    }

    public void setModel(AlbumDataSource model) {
        this.model = model;
        setSlotCount(model == null ? 0 : model.size());
    }
}
