/*
 * Timed resource task whose results are weather data. Each tick stops the common resource and
 * passes the WeatherInfo to the module. Each step forwards its number to onCameraStateChanged.
 */
package com.tencent.camera;

import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.info.WeatherInfo;
import com.tencent.camera.res.timing.ExpiringResourceTask;

class PhotoResourceListener extends ExpiringResourceTask {

    final CameraModule3 owner;

    PhotoResourceListener(CameraModule3 cameraModule) {
        owner = cameraModule;
    }

    @Override
    protected void onTick(Object result) {
        // The cast expects a WeatherInfo. A result of any other type throws ClassCastException.
        WeatherInfo info = (WeatherInfo) result;
        handleResult(info);
    }

    protected void handleResult(WeatherInfo info) {
        ResourceManager.getCommonRes().stop();
        owner.onWeatherLoaded(info);
    }

    @Override
    protected void onStep(int i) {
        owner.onCameraStateChanged(i);
    }
}
