package com.tencent.camera.res.location.provider;

import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.tool.CollectionHelper;
import com.tencent.camera.tool.NumberHelper;
import com.tencent.camera.tool.StringHelper;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiPOI;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;

public class LbsLocationInfo extends LocationInfo {

    private boolean hasResult = false;

    private LbsLocationInfo()
    {
        FilterRecordPrefs prefs = FilterRecordPrefs.getInstance();
        Latitude = NumberHelper.parseDouble(prefs.getString("position.Latitude", "0"));
        Longitude = NumberHelper.parseDouble(prefs.getString("position.Longitude", "0"));
        Altitude = NumberHelper.parseDouble(prefs.getString("position.Altitude", "0"));
        Accuracy = NumberHelper.parseDouble(prefs.getString("position.Accuracy", "0"));
        Nation = prefs.getString("position.Nation", "");
        Province = prefs.getString("position.Province", "");
        City = prefs.getString("position.City", "");
        District = prefs.getString("position.District", "");
        Town = prefs.getString("position.Town", "");
        Village = prefs.getString("position.Village", "");
        Street = prefs.getString("position.Street", "");
        StreetNo = prefs.getString("position.StreetNo", "");
        items = CollectionHelper.newList();
        String[] items = prefs.getString("position.around", "").split("\n");
        if (!CollectionHelper.isEmpty(items))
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
        if (apiResult != null && apiResult.Info != -1
            && (apiResult.Latitude != 0 || apiResult.Longitude != 0 || apiResult.Altitude != 0
                || !StringHelper.contains(apiResult.Nation, new String[]{"", "Unknown"})))
        {
            hasResult = true;
            Latitude = apiResult.Latitude;
            Longitude = apiResult.Longitude;
            Altitude = apiResult.Altitude;
            Accuracy = apiResult.Accuracy;
            Nation = StringHelper.valueOr(apiResult.Nation, "Unknown", null);
            Province = StringHelper.valueOr(apiResult.Province, "Unknown", null);
            City = StringHelper.valueOr(apiResult.City, "Unknown", null);
            District = StringHelper.valueOr(apiResult.District, "Unknown", null);
            Town = StringHelper.valueOr(apiResult.Town, "Unknown", null);
            Village = StringHelper.valueOr(apiResult.Village, "Unknown", null);
            Street = StringHelper.valueOr(apiResult.Street, "Unknown", null);
            StreetNo = StringHelper.valueOr(apiResult.StreetNo, "Unknown", null);
            items = CollectionHelper.newList();
            if (!CollectionHelper.isEmptyList(apiResult.POIList))
                for (SOSOMapLBSApiPOI poi : apiResult.POIList) items.add(new PoiInfo(poi));
        }
    }

    public void save(long expireTime) {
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
        return items != null;
    }
}
