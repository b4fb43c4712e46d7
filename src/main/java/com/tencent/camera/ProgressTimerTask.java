package com.tencent.camera;

import java.util.TimerTask;

/**
 * Runs on the bar's Timer thread every step and hands the tick to the bar's handler, so that the
 * view is only touched on the thread that created it.
 */
class ProgressTimerTask extends TimerTask {
    final RoundProgressBar bar;

    ProgressTimerTask(RoundProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.handler.sendEmptyMessage(0);
    }
}
