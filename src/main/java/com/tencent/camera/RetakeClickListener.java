package com.tencent.camera;

import android.view.View;

/**
 * The preview direction is wrong: it turns a further 90 degrees.
 */
class RetakeClickListener implements View.OnClickListener {
    final CameraControlBar owner;

    RetakeClickListener(CameraControlBar cameraControlBar) {
        owner = cameraControlBar;
    }

    @Override
    public void onClick(View v) {
        owner.cameraUi.stopSaving();
    }
}
