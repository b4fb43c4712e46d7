/*
 * Runnable that keeps a reference to an ImageProcessActivity and does nothing when run.
 */
package com.tencent.camera.gallery3d.ui.my;

class NoOpRunnable implements Runnable {
    final ImageProcessActivity activity;

    NoOpRunnable(ImageProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
