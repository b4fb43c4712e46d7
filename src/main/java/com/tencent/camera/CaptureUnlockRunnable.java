package com.tencent.camera;

/**
 * Ends the 2000 ms lock that a camera switch sets on further switches and captures.
 */
class CaptureUnlockRunnable implements Runnable {
    final QQCamera camera;

    CaptureUnlockRunnable(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.captureAllowed = true;
    }
}
