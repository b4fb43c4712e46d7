package com.tencent.camera;

/**
 * Wires the preview controls (zoom, focus, shutter, filter bar) once the first preview is up.
 */
class FirstInitRunnable implements Runnable {
    final QQCamera camera;

    FirstInitRunnable(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.setupPreviewControls();
    }
}
