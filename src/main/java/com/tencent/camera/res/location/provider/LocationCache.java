/*
 * Time-limited cache of the current location snapshot, holding each value for the timeout its
 * manager passes in. Storing a snapshot persists it together with this cache's expiry time. On
 * reload it reuses the stored snapshot while that expiry is still ahead, and otherwise takes the
 * LBS API's latest result.
 */
package com.tencent.camera.res.location.provider;

import com.tencent.camera.tool.TimedCache;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.map.lbsapi.api.SOSOMapLBSApi;

class LocationCache extends TimedCache {

    final LocationManager manager;

    LocationCache(LocationManager manager, long timeoutMillis)
    {
        super(timeoutMillis);
        this.manager = manager;
    }

    @Override
    protected void store(Object info)
    {
        saveInfo((LbsLocationInfo)info);
    }

    protected void saveInfo(LbsLocationInfo info)
    {
        // Null is skipped, since both factories on LbsLocationInfo can return null.
        if (info != null) info.save(getExpiresAt());
    }

    @Override
    protected void reload()
    {
        long exp = FilterRecordPrefs.getInstance().getLong("position.expire_time", 0L);
        // A missing key reads as 0, which is always in the past, so the first reload queries the
        // API. Otherwise the preference snapshot is reused with its stored expiry as the deadline.
        if (System.currentTimeMillis() > exp) {
            set(LbsLocationInfo.fromResult(SOSOMapLBSApi.getInstance().getLatestLocationResult()));
        }
        else set(LbsLocationInfo.fromPreferences(), exp);
    }

}
