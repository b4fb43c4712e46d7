package com.tencent.gallery.app;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;

/**
 * The album sets a grid shows, by slot index: each one's set, its cover item and its slot id.
 */
public interface SlotDataSource {
    int size();

    MediaSet getMediaSet(int index);

    MediaItem getMediaItem(int index);

    int getSlotId(int index);

    /** Only the entries in [start, end) are kept loaded. */
    void setActiveRange(int start, int end);

    void setDataChangeListener(DataChangeListener listener);
}
