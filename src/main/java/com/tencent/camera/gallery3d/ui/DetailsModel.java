package com.tencent.camera.gallery3d.ui;

import com.tencent.gallery.data.MediaDetails;

/**
 * The items whose details can be shown, by index.
 */
public interface DetailsModel {
    int size();

    MediaDetails getDetails(int index);
}
