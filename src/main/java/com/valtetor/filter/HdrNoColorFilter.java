package com.valtetor.filter;

import android.os.Parcel;

/**
 * The HDR tone mapping with a weaker strength, keeping the colours as they are.
 */
public class HdrNoColorFilter extends HdrFilter {
    public HdrNoColorFilter(String name, float strength, float range) {
        super(name, strength, range);
    }

    public HdrNoColorFilter(Parcel in) {
        super(in);
    }

    public static BaseFilterDes createHdr() {
        return new HdrNoColorFilter("HdrNoColor", 0.15f, 80.0f);
    }
}
