/*
 * Repeating refresh timer that sends a weather request for CommonRes on each interval.
 */
package com.tencent.camera.res.weather;

import com.tencent.camera.res.timing.TimedController;

class WeatherRefreshTimer extends TimedController {

    final CommonRes owner;

    WeatherRefreshTimer(CommonRes owner, int intervalSec)
    {
        super(intervalSec);
        this.owner = owner;
    }

    @Override
    protected void onExpired(boolean invalid) {
        // A valid expiry sends a weather request and rearms the timer for the next interval; an
        // invalid one ends the cycle.
        if (!invalid) {
            owner.weatherRequest.startNow();
            start();
        }
    }

}
