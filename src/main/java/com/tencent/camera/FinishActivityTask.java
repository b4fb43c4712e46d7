package com.tencent.camera;

/**
 * Returns RESULT_OK (-1) and finishes the camera activity.
 */
class FinishActivityTask implements Runnable {

    final CameraModule3 owner;

    FinishActivityTask(CameraModule3 cameraActivity) {
        this.owner = cameraActivity;
    }

    @Override
    public void run() {
        owner.cameraActivity.setResult(-1);
        owner.cameraActivity.finish();
    }

}
