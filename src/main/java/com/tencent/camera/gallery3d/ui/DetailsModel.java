package com.tencent.camera.gallery3d.ui;

import com.tencent.gallery.data.MediaDetails;

/**
 * The items whose details can be shown: their number, the one shown, and its details.
 */
public interface DetailsModel {
    MediaDetails getFirstItemInfo();

    int size();

    int getAdjustedIndex();
}
