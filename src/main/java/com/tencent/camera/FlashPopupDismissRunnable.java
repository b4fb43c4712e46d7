package com.tencent.camera;

import android.view.View;

/**
 * Hides the flash list once its slide-out, started when a popup dismissal closed it, has run.
 */
class FlashPopupDismissRunnable implements Runnable {
    final QQCamera camera;

    FlashPopupDismissRunnable(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.flashSelectList.setVisibility(View.GONE);
    }
}
