/*
 * Network request for weather that reports each outcome through entry resource 4. A reply is
 * stored via CommonRes and broadcast, a failure broadcasts an empty LocalWeatherInfo, and
 * completion closes the resource.
 */
package com.tencent.camera.res.weather;

import MTT.WeatherRsp;

import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.network.ServantRequest;

class WeatherRequest extends ServantRequest {

    final CommonRes owner;

    WeatherRequest(CommonRes owner, int sessionId, String methodName, int maxReties, String... connPoints)
    {
        super(sessionId, methodName, maxReties, connPoints);
        this.owner = owner;
    }

    @Override
    public void onResult(Object result)
    {
        handleResponse((WeatherRsp) result);
    }

    public void handleResponse(WeatherRsp rsp)
    {
        // updateFromResponse asserts the reply is non-null and then caches it with its derived
        // expiry.
        LocalWeatherInfo info = owner.updateFromResponse(rsp);
        ResourceManager.getEntryRes(4).notifyEvent(info);
    }

    @Override
    public void onFailure() {
        // Built from null, so none of its fields are filled from a reply.
        ResourceManager.getEntryRes(4).notifyEvent(new LocalWeatherInfo(null));
    }

    @Override
    public void onComplete() {
        ResourceManager.getEntryRes(4).close();
    }

}
