/*
 * Posted task that starts the preview through the module's camera UI.
 */
package com.tencent.camera;

class StartPreviewTask implements Runnable {

    final CameraModule3 owner;

    StartPreviewTask(CameraModule3 cameraModule) {
        owner = cameraModule;
    }

    @Override
    public void run() {
        owner.cameraUi.startPreview();
    }
}
