package com.tencent.camera;

import android.view.View;

/**
 * The back button of the photo rotation view: closes the panel without saving the rotation, as
 * any other popup closes.
 */
class PhotoBackClickListener implements View.OnClickListener {
    final CameraControlBar owner;

    PhotoBackClickListener(CameraControlBar cameraControlBar) {
        owner = cameraControlBar;
    }

    @Override
    public void onClick(View v) {
        owner.hidePopups(null, true);
    }
}
