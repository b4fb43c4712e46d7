/*
 * One point of interest, built either from an LBS API POI or from a tab-separated preference line.
 * appendTo writes it back in that same line format. A POI counts as valid only when it has a
 * non-empty name.
 */
package com.tencent.camera.res.location.provider;

import com.tencent.camera.res.info.LocationItem;
import com.tencent.camera.tool.util.CollectionUtils;
import com.tencent.camera.tool.util.NumberUtil;
import com.tencent.camera.tool.util.StringUtil;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiPOI;

public class PoiInfo extends LocationItem {

    public PoiInfo(SOSOMapLBSApiPOI info) {
        Latitude = info.Latitude;
        Longitude = info.Longitude;
        // Values that are empty or "Unknown" become null.
        Catalog = StringUtil.defaultIfEmptyOrEqual(info.Catalog, "Unknown", null);
        Name = StringUtil.defaultIfEmptyOrEqual(info.Name, "Unknown", null);
    }

    PoiInfo(String line) {
        if (!StringUtil.isEmpty(line))
        {
            // Fields are read by position in the order appendTo writes them: latitude, longitude,
            // catalog, name.
            String[] items = line.split("\t");
            if (!CollectionUtils.hasNoArgs(items))
            {
                Latitude = NumberUtil.parseDouble(items[0]);
                Longitude = NumberUtil.parseDouble(items[1]);
                Catalog = items[2];
                Name = items[3];
            }
        }
    }

    /**
     * No trailing separator is written; LocationInfoSaver adds the newline between entries.
     */
    void appendTo(StringBuilder builder) {
        builder.append(Latitude).append("\t");
        builder.append(Longitude).append("\t");
        builder.append(Catalog).append("\t");
        builder.append(Name);
    }

    public boolean isValid() {
        return !StringUtil.isEmpty(Name);
    }
}
