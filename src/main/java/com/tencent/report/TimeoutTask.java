package com.tencent.report;

import java.util.TimerTask;

/**
 * Only raises a flag; whoever polls timeoutReached has to act on it.
 */
class TimeoutTask extends TimerTask {
    final UpdateService service;

    TimeoutTask(UpdateService arg2) {
        service = arg2;
    }

    @Override
    public void run() {
        service.timeoutReached = true;
    }
}
