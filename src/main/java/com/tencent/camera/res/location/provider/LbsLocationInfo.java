/*
 * Location snapshot built either from values stored in preferences or from an LBS API result. A
 * snapshot counts as valid only when its POI list exists. The result constructor sets that list
 * only for accepted results, so fromResult returns null for rejected ones. Only result-built
 * snapshots set hasResult, so save writes back fresh fixes and never rewrites data that was just
 * read from preferences.
 */
package com.tencent.camera.res.location.provider;

import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.tool.util.CollectionUtils;
import com.tencent.camera.tool.util.NumberUtil;
import com.tencent.camera.tool.util.StringUtil;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiPOI;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;

public class LbsLocationInfo extends LocationInfo {

    /**
     * Set only when the result constructor accepts an API result; save does nothing while it is
     * false.
     */
    private boolean hasResult = false;

    private LbsLocationInfo()
    {
        FilterRecordPrefs prefs = FilterRecordPrefs.getInstance();
        // LocationInfoSaver stores the numbers as strings and they are parsed back here; a missing
        // key reads as "0".
        Latitude = NumberUtil.parseDouble(prefs.getString("position.Latitude", "0"));
        Longitude = NumberUtil.parseDouble(prefs.getString("position.Longitude", "0"));
        Altitude = NumberUtil.parseDouble(prefs.getString("position.Altitude", "0"));
        Accuracy = NumberUtil.parseDouble(prefs.getString("position.Accuracy", "0"));
        Nation = prefs.getString("position.Nation", "");
        Province = prefs.getString("position.Province", "");
        City = prefs.getString("position.City", "");
        District = prefs.getString("position.District", "");
        Town = prefs.getString("position.Town", "");
        Village = prefs.getString("position.Village", "");
        Street = prefs.getString("position.Street", "");
        StreetNo = prefs.getString("position.StreetNo", "");
        items = CollectionUtils.listOf();
        // This local array shadows the items field, hence the explicit this.items below. Each line
        // is one POI in the tab-separated form written by PoiInfo.appendTo, and lines whose name
        // is empty are dropped.
        String[] items = prefs.getString("position.around", "").split("\n");
        if (!CollectionUtils.hasNoArgs(items))
        {
            for (String item : items)
            {
                PoiInfo info = new PoiInfo(item);
                if (info.isValid()) this.items.add(info);
            }
        }
    }

    private LbsLocationInfo(SOSOMapLBSApiResult apiResult)
    {
        // A result is accepted when Info is not -1 and it has a nonzero coordinate or a nation
        // other than blank or "Unknown". For example, all-zero coordinates with Nation "Unknown"
        // leave every field unset, including items.
        if (apiResult != null && apiResult.Info != -1
            && (apiResult.Latitude != 0 || apiResult.Longitude != 0 || apiResult.Altitude != 0
                || !StringUtil.containsTrimmed(apiResult.Nation, new String[]{"", "Unknown"})))
        {
            hasResult = true;
            Latitude = apiResult.Latitude;
            Longitude = apiResult.Longitude;
            Altitude = apiResult.Altitude;
            Accuracy = apiResult.Accuracy;
            // Place names that are empty or "Unknown" become null.
            Nation = StringUtil.defaultIfEmptyOrEqual(apiResult.Nation, "Unknown", null);
            Province = StringUtil.defaultIfEmptyOrEqual(apiResult.Province, "Unknown", null);
            City = StringUtil.defaultIfEmptyOrEqual(apiResult.City, "Unknown", null);
            District = StringUtil.defaultIfEmptyOrEqual(apiResult.District, "Unknown", null);
            Town = StringUtil.defaultIfEmptyOrEqual(apiResult.Town, "Unknown", null);
            Village = StringUtil.defaultIfEmptyOrEqual(apiResult.Village, "Unknown", null);
            Street = StringUtil.defaultIfEmptyOrEqual(apiResult.Street, "Unknown", null);
            StreetNo = StringUtil.defaultIfEmptyOrEqual(apiResult.StreetNo, "Unknown", null);
            items = CollectionUtils.listOf();
            if (!CollectionUtils.isEmpty(apiResult.POIList))
                for (SOSOMapLBSApiPOI poi : apiResult.POIList) items.add(new PoiInfo(poi));
        }
    }

    public void save(long expireTime) {
        // The saver receives the cache's expiry time and stores it alongside the fields.
        if (hasResult) new LocationInfoSaver(this, expireTime);
    }

    static final LbsLocationInfo fromPreferences() {
        LbsLocationInfo info = new LbsLocationInfo();
        return !info.isValid() ? null : info;
    }

    static final LbsLocationInfo fromResult(SOSOMapLBSApiResult result) {
        LbsLocationInfo info = new LbsLocationInfo(result);
        return !info.isValid() ? null : info;
    }

    public boolean isValid() {
        // items is assigned in every branch that fills the other fields, so a null list marks a
        // rejected result.
        return items != null;
    }
}
