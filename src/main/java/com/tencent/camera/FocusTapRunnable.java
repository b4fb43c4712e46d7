package com.tencent.camera;

/**
 * Focuses the camera after a tap on the preview; the focus view follows the states the camera
 * reports.
 */
class FocusTapRunnable implements Runnable {
    final QQCamera camera;
    final double x;
    final double y;

    FocusTapRunnable(QQCamera camera, double x, double y) {
        this.camera = camera;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        if (camera.cameraReady) {
            camera.previewView.getCameraManager().scheduleAutoFocus();
        }
    }
}
