package com.tencent.camera.res.location.provider;

import com.tencent.camera.res.info.LocationItem;
import com.tencent.camera.tool.CollectionHelper;
import com.tencent.camera.tool.NumberHelper;
import com.tencent.camera.tool.StringHelper;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiPOI;

public class PoiInfo extends LocationItem {

    public PoiInfo(SOSOMapLBSApiPOI info) {
        Latitude = info.Latitude;
        Longitude = info.Longitude;
        Catalog = StringHelper.valueOr(info.Catalog, "Unknown", null);
        Name = StringHelper.valueOr(info.Name, "Unknown", null);
    }

    PoiInfo(String line) {
        if (!StringHelper.isEmpty(line))
        {
            String[] items = line.split("\t");
            if (!CollectionHelper.isEmpty(items))
            {
                Latitude = NumberHelper.parseDouble(items[0]);
                Longitude = NumberHelper.parseDouble(items[1]);
                Catalog = items[2];
                Name = items[3];
            }
        }
    }

    void appendTo(StringBuilder builder) {
        builder.append(Latitude).append("\t");
        builder.append(Longitude).append("\t");
        builder.append(Catalog).append("\t");
        builder.append(Name);
    }

    public boolean isValid() {
        return !StringHelper.isEmpty(Name);
    }
}
