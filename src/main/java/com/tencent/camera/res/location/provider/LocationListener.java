/*
 * Receives LBS API callbacks for one location session and forwards them. Accepted fixes go into
 * the shared timed cache and out to entry resource 3 as an event, while rejected fixes and status
 * changes go out as progress codes. After close, every callback returns at once, so a listener the
 * API still calls after stop has no effect. GPS state stays null until a status callback reports
 * it.
 */
package com.tencent.camera.res.location.provider;

import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.tool.TimedCache;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiListener;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;

public class LocationListener extends SOSOMapLBSApiListener {

    private Boolean gpsAvailable = null;
    private Boolean networkAvailable = null;

    private TimedCache cache = null;

    /**
     * Cleared by close; volatile so a callback on another thread sees the change.
     */
    private volatile boolean active = true;

    public LocationListener(TimedCache cache) {
        super(1, 1, 4, 12);
        this.cache = cache;
    }

    public void close() {
        active = false;
    }

    public Boolean getGpsAvailable() {
        return gpsAvailable;
    }

    @Override
    public void onLocationUpdate(SOSOMapLBSApiResult result) {
        if (!active) return;
        LbsLocationInfo info = LbsLocationInfo.fromResult(result);
        // A null from fromResult means the API result was rejected, so the cache is left alone and
        // only a progress code is sent.
        if (info == null)
            ResourceManager.getEntryRes(3).notifyProgress(0x78);
        else {
            cache.set(info);
            ResourceManager.getEntryRes(3).notifyEvent(info);
        }
    }

    @Override
    public void onLocationDataUpdate(byte[] bytes) {
        if (!active) return;
    }

    @Override
    public void onStatusUpdate(int status) {
        if (!active) return;
        // Statuses 1 and 2 set GPS off and on, and 3 and 4 set network off and on, each with its
        // own progress code; any other status is ignored.
        switch (status) {
            case 1:
                ResourceManager.getEntryRes(3).notifyProgress(100);
                gpsAvailable = false;
                break;
            case 2:
                ResourceManager.getEntryRes(3).notifyProgress(110);
                gpsAvailable = true;
                break;
            case 3:
                ResourceManager.getEntryRes(3).notifyProgress(101);
                networkAvailable = false;
                break;
            case 4:
                ResourceManager.getEntryRes(3).notifyProgress(111);
                networkAvailable = true;
                break;
        }
    }
}
