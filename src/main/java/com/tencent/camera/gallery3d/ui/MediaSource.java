/*
 * Source of media items for a view: count, indexed access, root set, a listener and the range
 * currently visible.
 */
package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.album.MediaItem;
import com.tencent.camera.gallery3d.album.MediaSet;

public interface MediaSource {
    int getCount();

    MediaItem getItem(int i);

    MediaSet getRootSet();

    void setListener(ViewListener viewListener);

    void setVisibleRange(int i, int i2);
}
