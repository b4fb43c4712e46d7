package com.tencent.camera;

import android.app.Activity;

/**
 * Returns RESULT_OK to the caller and closes the camera activity.
 */
class FinishResultTask implements Runnable {

    final NormalPictureCallback pictureTask;

    FinishResultTask(NormalPictureCallback pictureCallback) {
        pictureTask = pictureCallback;
    }

    @Override
    public void run() {
        pictureTask.camera.cameraActivity.setResult(Activity.RESULT_OK);
        pictureTask.camera.cameraActivity.finish();
    }
}
