package com.tencent.report;

import java.util.TimerTask;

/**
 * Only raises a flag; onPaused then posts the next progress value.
 */
class TimeoutTask extends TimerTask {
    final UpdateService service;

    TimeoutTask(UpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.progressPending = true;
    }
}
