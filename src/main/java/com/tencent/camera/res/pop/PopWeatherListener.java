/*
 * Receives weather updates for PopManager, copying AQI and temperature into their slots and
 * calling refresh, which resends the condition request once started. Errors are ignored.
 */
package com.tencent.camera.res.pop;

import com.tencent.camera.res.callback.ResourceCallback;
import com.tencent.camera.res.info.WeatherInfo;

class PopWeatherListener extends ResourceCallback {
    final PopManager manager;

    PopWeatherListener(PopManager manager, int resId) {
        super(resId);
        this.manager = manager;
    }

    @Override
    protected void onReceive(Object result) {
        onWeather((WeatherInfo) result);
    }

    @Override
    protected void onError(int errorCode) {
    }

    protected void onWeather(WeatherInfo info) {
        this.manager.applyWeather(info);
        this.manager.refresh();
    }
}
