/*
 * Session callback that turns each location result into a prepared weather request and restarts
 * the refresh timer. It fetches at once when the cached weather is missing or expired. When the
 * session finishes it closes entry resource 4.
 */
package com.tencent.camera.res.weather;

import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.res.info.WeatherInfo;
import com.tencent.camera.res.job.RequestSession;

class WeatherCallback extends RequestSession {

    final CommonRes owner;

    WeatherCallback(CommonRes owner, int countDown)
    {
        super(countDown);
        this.owner = owner;
    }

    @Override
    protected void onLocation(Object result) {
        handleResult((LocationInfo) result);
    }

    protected void handleResult(LocationInfo location)
    {
        // Locations without a nation are ignored, the same check requestIfNeeded makes.
        if (location != null && location.hasNation()) {
            owner.requestWeather(location);
            owner.refreshTimer.startInternal(false);
            WeatherInfo info = owner.getCachedWeather();
            // A fresh cached value is kept, and the timer handles the next refresh.
            if (info == null || info.isExpired()) owner.weatherRequest.startNow();
        }
    }

    @Override
    protected void onProgress(int value) {
    }

    @Override
    protected void onFinish(int state) {
        // States below 1 also send progress 0 before the close.
        if (state < 1) ResourceManager.getEntryRes(4).notifyProgress(0);
        ResourceManager.getEntryRes(4).close();
    }
}
