package com.tencent.gallery.app;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;

/**
 * The items of an album, by index, that a timeline shows; only the active window is kept loaded.
 */
public interface AlbumDataSource {
    int size();

    MediaItem getMediaItem(int index);

    MediaSet getMediaSet();

    void setActiveWindow(int start, int end);

    void setDataChangeListener(DataChangeListener listener);
}
