package com.tencent.camera.ui;

import java.util.TimerTask;

/**
 * Posts a tick message (256) to the bar's handler, which keeps Timer threads from touching view
 * state directly.
 */
class RoundProgressBar$MyTimerTask extends TimerTask {
    final RoundProgressBar bar;

    RoundProgressBar$MyTimerTask(RoundProgressBar roundProgressBar) {
        this.bar = roundProgressBar;
    }

    @Override
    public void run() {
        this.bar.mHandler.obtainMessage(256).sendToTarget();
    }
}
