package com.tencent.camera;

import android.view.MotionEvent;
import android.view.View;

/**
 * A finger still down on the preview: the touch-tip bar appears at the touch point and runs for a
 * second; if it runs out (QQCamera.onTouchTipDismissed) while the finger stays, the picture is
 * taken.
 */
class LongPressFocusRunnable implements Runnable {
    final QQCamera camera;
    final MotionEvent event;

    LongPressFocusRunnable(QQCamera camera, MotionEvent event) {
        this.camera = camera;
        this.event = event;
    }

    @Override
    public void run() {
        if (!camera.touchFocusPending || !camera.cameraReady) {
            return;
        }
        RoundProgressBar bar = camera.touchTipBar;
        camera.focusView.setPaused(true);
        bar.setX(event.getX() - bar.getWidth() / 2f);
        bar.setY(event.getY() - bar.getHeight() / 2f);
        bar.setVisibility(View.VISIBLE);
        bar.start(1);
    }
}
