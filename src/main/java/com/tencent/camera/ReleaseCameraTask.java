/*
 * Releases the activity's camera, but only while it is open, so running this task twice releases
 * it once.
 */
package com.tencent.camera;

class ReleaseCameraTask implements Runnable {

    final CameraModule3 owner;

    ReleaseCameraTask(CameraModule3 cameraModule) {
        owner = cameraModule;
    }

    @Override
    public void run() {
        if (owner.cameraActivity.isCameraOpened()) {
            owner.cameraActivity.releaseCamera();
        }
    }
}
