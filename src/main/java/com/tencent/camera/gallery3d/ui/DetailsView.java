package com.tencent.camera.gallery3d.ui;

import com.tencent.gallery.data.MediaDetails;

/**
 * Shows the details of one item of a details model.
 */
public interface DetailsView {
    void setIndex(int index);

    void setDetails(MediaDetails details);

    void show();

    void hide();
}
