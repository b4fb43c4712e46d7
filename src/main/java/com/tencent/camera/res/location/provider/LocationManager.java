/*
 * Owns the location update session, keeping the latest location in a five-minute LocationCache.
 * While running, it keeps a LocationListener registered with the LBS API. The listener field both
 * marks the running state and is the object the API calls back. start and stop can be called
 * repeatedly.
 */
package com.tencent.camera.res.location.provider;

import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.tool.TimedCache;
import com.tencent.map.lbsapi.api.SOSOMapLBSApi;

public class LocationManager {

    private boolean regCodeValid = false;
    private LocationListener listener = null;
    private TimedCache cache = new LocationCache(this, 300000L);

    public LocationManager()
    {
        // The verification result is stored once, when the manager is created.
        regCodeValid = ((SOSOMapLBSApi.getInstance()).verifyRegCode("YOUR_APP_NAME",
            "YOUR_REG_CODE"));
    }

    public boolean isRunning() {
        return listener != null;
    }

    public LocationInfo getCachedLocation() {
        return ((LocationInfo) cache.get());
    }

    public Boolean getGpsAvailable() {
        return listener == null ? null : listener.getGpsAvailable();
    }

    public LocationInfo getLocation() {
        // The cached value is read before start, so the first call can return null while updates
        // are only being requested.
        LocationInfo info = getCachedLocation();
        start();
        return info;
    }

    public void start() {
        // Guarded by the listener, so repeated calls register once and open entry resource 3 once.
        if (!isRunning()) {
            ResourceManager.getEntryRes(3).open();
            listener = new LocationListener(cache);
            SOSOMapLBSApi.getInstance().requestLocationUpdate(
                ResourceManager.getApplication(), listener);
        }
    }

    public void stop() {
        if (listener != null) {
            // Closing before dropping the reference turns any late callback from the API into a
            // no-op.
            listener.close();
            listener = null;
        }
        SOSOMapLBSApi.getInstance().removeLocationUpdate();
        ResourceManager.getEntryRes(3).close();
        // Any exception from this call is swallowed.
        try {
            SOSOMapLBSApi.getInstance().requestLocationUpdate(
                null, null);
        } catch (Exception e) {
        }
    }

}
