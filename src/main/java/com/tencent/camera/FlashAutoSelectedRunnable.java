package com.tencent.camera;

import android.view.View;

/**
 * Hides the flash list once "auto" was picked and the list's slide-out has run.
 */
class FlashAutoSelectedRunnable implements Runnable {
    final QQCamera camera;

    FlashAutoSelectedRunnable(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.flashSelectList.setVisibility(View.GONE);
    }
}
