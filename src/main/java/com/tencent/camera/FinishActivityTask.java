/*
 * Closes the capture flow from a handler. setResult runs before finish() so that the caller
 * receives RESULT_OK.
 */
package com.tencent.camera;

import android.app.Activity;

/**
 * Returns RESULT_OK and finishes the camera activity.
 */
class FinishActivityTask implements Runnable {

    final CameraModule3 owner;

    FinishActivityTask(CameraModule3 cameraActivity) {
        this.owner = cameraActivity;
    }

    @Override
    public void run() {
        owner.cameraActivity.setResult(Activity.RESULT_OK);
        owner.cameraActivity.finish();
    }

}
