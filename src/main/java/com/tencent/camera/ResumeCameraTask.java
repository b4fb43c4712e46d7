/*
 * Shows the module's progress spinner. It is posted to the UI thread when face detection reports
 * progress.
 */
package com.tencent.camera;

class ResumeCameraTask implements Runnable {

    final FaceCameraModule camera;

    ResumeCameraTask(FaceCameraModule cameraModule) {
        camera = cameraModule;
    }

    @Override
    public void run() {
        camera.showProgress();
    }
}
