package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

/**
 * Advances a running bar by one step per tick. stepSize is the progress of one second in
 * thousandths, so after the seconds given to start the progress reaches max, the run stops and
 * the listener hears of it.
 */
class RoundProgressHandler extends Handler {
    final RoundProgressBar bar;

    RoundProgressHandler(RoundProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message msg) {
        // Ticks queued before a stop are dropped.
        if (!bar.running) {
            return;
        }
        bar.animatedValue += bar.stepSize / 1000f;
        bar.setProgress((int) bar.animatedValue);
        if (bar.animatedValue >= bar.max) {
            bar.stop();
            if (bar.listener != null) {
                bar.listener.onTouchTipDismissed();
            }
        }
    }
}
