/*
 * Timed resource task that delivers location data. Each tick stops the weather resource and passes
 * the LocationInfo to onLocationLoaded. Each step forwards its number to onCameraModeChanged.
 */
package com.tencent.camera;

import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.res.timing.SecondaryResourceTask;

class ResourceCallbackB extends SecondaryResourceTask {

    final CameraModule3 owner;

    ResourceCallbackB(CameraModule3 cameraModule) {
        owner = cameraModule;
    }

    @Override
    protected void onTick(Object result) {
        // The cast expects a LocationInfo. Any other result type throws ClassCastException.
        LocationInfo info = (LocationInfo) result;
        handleResult(info);
    }

    protected void handleResult(LocationInfo info) {
        ResourceManager.getWeatherRes().stop();
        owner.onLocationLoaded(info);
    }

    @Override
    protected void onStep(int i) {
        owner.onCameraModeChanged(i);
    }
}
