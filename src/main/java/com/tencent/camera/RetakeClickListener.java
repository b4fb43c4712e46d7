package com.tencent.camera;

import android.view.View;

/**
 * "Wrong": the preview turns a further 90 degrees and the turn is stored.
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
