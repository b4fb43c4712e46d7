/*
 * Repeats PopManager.refresh: each expiry not caused by stopping refreshes and restarts the timer,
 * so stop ends the cycle.
 */
package com.tencent.camera.res.pop;

import com.tencent.camera.res.timing.TimedController;

class PopTimer extends TimedController {
    final PopManager manager;

    PopTimer(PopManager manager, int intervalSeconds) {
        super(intervalSeconds);
        this.manager = manager;
    }

    @Override
    protected void onExpired(boolean stopped) {
        if (!stopped) {
            this.manager.refresh();
            start();
        }
    }
}
