package com.tencent.camera;

/**
 * Returns RESULT_OK (-1) to the caller and closes the camera activity.
 */
class FinishResultTask implements Runnable {

    final NormalPictureCallback pictureTask;

    FinishResultTask(NormalPictureCallback pictureCallback) {
        pictureTask = pictureCallback;
    }

    @Override
    public void run() {
        pictureTask.camera.cameraActivity.setResult(-1);
        pictureTask.camera.cameraActivity.finish();
    }
}
