package com.tencent.camera;

import android.view.View;

/**
 * Hides the flash list once "off" was picked and the list's slide-out has run.
 */
class FlashOffSelectedRunnable implements Runnable {
    final QQCamera camera;

    FlashOffSelectedRunnable(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.flashSelectList.setVisibility(View.GONE);
    }
}
