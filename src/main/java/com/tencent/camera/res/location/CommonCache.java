/*
 * Exposes the location service as a releasable resource, with its LocationManager created lazily
 * inside a ReferenceCache. Reads go through the cache, so the first use creates the manager and
 * starts updates. Release stops updates, drops the cached manager and clears entry resource 3.
 */
package com.tencent.camera.res.location;

import com.tencent.camera.res.Resource;
import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.res.location.provider.LocationManager;
import com.tencent.camera.tool.ReferenceCache;
import com.tencent.map.lbsapi.api.SOSOMapLBSApi;

public class CommonCache extends Resource {

    private final ReferenceCache cache = new LocationLoader(this, (byte) 1);

    public LocationInfo getLocation() {
        return ((LocationManager) cache.get()).getLocation();
    }

    /**
     * getObject is used rather than get so this query does not create a manager; null means no
     * manager exists yet.
     */
    public Boolean getGpsAvailable() {
        LocationManager loc = (LocationManager) cache.getObject();
        return loc == null ? null : loc.getGpsAvailable();
    }

    public void stop() {
        // With no cached manager there is no listener to close, so updates are removed on the LBS
        // API directly.
        if (cache.isEmpty()) {
            SOSOMapLBSApi.getInstance().removeLocationUpdate();
        } else {
            ((LocationManager) cache.get()).stop();
        }
    }

    @Override
    protected void onCreate() {
    }

    @Override
    protected void onRelease() {
        // Stopping first, while the manager is still cached, lets its listener be closed before
        // release drops it.
        stop();
        cache.release();
        ResourceManager.getEntryRes(3).clear();
    }

}
