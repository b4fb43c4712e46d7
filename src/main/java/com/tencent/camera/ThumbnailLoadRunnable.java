package com.tencent.camera;

/**
 * Loads the newest camera picture into the review thumbnail off the UI thread.
 */
class ThumbnailLoadRunnable implements Runnable {
    final QQCamera camera;
    final boolean fromUri;

    ThumbnailLoadRunnable(QQCamera camera, boolean fromUri) {
        this.camera = camera;
        this.fromUri = fromUri;
    }

    @Override
    public void run() {
        QQCamera.callLoadLastThumbnail(camera, fromUri);
    }
}
