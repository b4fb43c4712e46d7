package com.tencent.camera;

import android.view.View;

/**
 * Hides the flash list once its slide-out, started when the list was closed, has run.
 */
class FlashListCloseRunnable implements Runnable {
    final QQCamera camera;

    FlashListCloseRunnable(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.flashSelectList.setVisibility(View.GONE);
    }
}
