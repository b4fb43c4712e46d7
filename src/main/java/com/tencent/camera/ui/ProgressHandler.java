/*
 * Handles the timer messages of a RoundProgressBar on the thread whose looper it was bound to. A
 * tick advances the shared animated progress, and the finish message ends the run, restores the
 * saved max and cancels the timer task.
 */
package com.tencent.camera.ui;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final RoundProgressBar bar;

    ProgressHandler(RoundProgressBar roundProgressBar) {
        this.bar = roundProgressBar;
    }

    // 256: timer tick, 257: progress reached the end
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 256) {
            // A tick that was queued before stopProgress is dropped here, because running is
            // already false.
            if (this.bar.running) {
                RoundProgressBar roundProgressBar = this.bar;
                // The float total is truncated to int, and setProgress clamps it to max.
                roundProgressBar.animatedProgress = roundProgressBar.animatedProgress + this.bar.progressStep;
                this.bar.setProgress((int) this.bar.animatedProgress);
            }
        } else if (msg.what == 257) {
            if (this.bar.callback != null) {
                this.bar.callback.onFinished();
            }
            this.bar.running = false;
            this.bar.max = this.bar.lastMax;
            if (this.bar.timerTask != null) {
                this.bar.timerTask.cancel();
                this.bar.timerTask = null;
            }
        }
    }
}
