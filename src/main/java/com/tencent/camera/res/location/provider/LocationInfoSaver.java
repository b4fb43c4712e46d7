/*
 * Writes one location snapshot to preferences under the "position." keys that the LbsLocationInfo
 * preferences constructor reads back. It also stores the expiry time that LocationCache checks on
 * reload. Numbers are written as strings and POIs as newline-terminated, tab-separated lines, so
 * this format and the parsers in LbsLocationInfo and PoiInfo must change together.
 */
package com.tencent.camera.res.location.provider;

import com.tencent.camera.res.info.LocationItem;
import com.tencent.camera.res.job.ExpiringSaver;
import com.tencent.common.FilterRecordPrefs;

import java.util.List;

class LocationInfoSaver extends ExpiringSaver {

    final LbsLocationInfo info;

    LocationInfoSaver(LbsLocationInfo info, Long expireTime)
    {
        super(expireTime);
        this.info = info;
    }

    @Override
    protected void perform(Object param)
    {
        // The parameter is cast to Long and stored as the expiry time.
        writeToPreferences((Long) param);
    }

    protected void writeToPreferences(Long expireTime) {
        final LbsLocationInfo info = this.info;
        FilterRecordPrefs prefs = FilterRecordPrefs.getInstance();
        prefs.putLong("position.expire_time", expireTime);
        prefs.putString("position.Latitude", info.Latitude + "");
        prefs.putString("position.Longitude", info.Longitude + "");
        prefs.putString("position.Altitude", info.Altitude + "");
        prefs.putString("position.Accuracy", info.Accuracy + "");
        prefs.putString("position.Nation", info.Nation);
        prefs.putString("position.Province", info.Province);
        prefs.putString("position.City", info.City);
        prefs.putString("position.District", info.District);
        prefs.putString("position.Town", info.Town);
        prefs.putString("position.Village", info.Village);
        prefs.putString("position.Street", info.Street);
        prefs.putString("position.StreetNo", info.StreetNo);
        StringBuilder builder = new StringBuilder();
        // Each POI line ends with a newline. When the text is read back, String.split drops the
        // trailing empty piece, so two POIs written as "P1\nP2\n" come back as two entries.
        for (LocationItem item : (List<LocationItem>) info.items)
        {
            ((PoiInfo)item).appendTo(builder);
            builder.append("\n");
        }
        prefs.putString("position.around", builder.toString());
        // save runs once, after every key has been put.
        prefs.save();
    }
}
