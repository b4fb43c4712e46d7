package com.tencent.camera;

import android.view.View;

/**
 * Hides the flash list once "on" was picked and the list's slide-out has run.
 */
class FlashOnSelectedRunnable implements Runnable {
    final QQCamera camera;

    FlashOnSelectedRunnable(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.flashSelectList.setVisibility(View.GONE);
    }
}
