/*
 * Source of media items for a view: count, indexed access, root set, a listener and the range
 * currently visible.
 */
package com.tencent.camera.gallery3d.ui;

import com.tencent.gallery.app.DataChangeListener;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;

public interface MediaSource {
    int getCount();

    MediaItem getItem(int i);

    MediaSet getRootSet();

    void setListener(DataChangeListener viewListener);

    void setVisibleRange(int start, int end);
}
