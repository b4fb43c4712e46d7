package com.tencent.camera;

import android.view.View;

/**
 * Discards the direction adjustment by stopping the saving step.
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
