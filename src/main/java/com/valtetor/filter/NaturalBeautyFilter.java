package com.valtetor.filter;

import android.os.Parcel;

/**
 * The plain smooth-skin portrait filter.
 */
public class NaturalBeautyFilter extends SmoothSkinFilter {
    public NaturalBeautyFilter() {
        super("NaturalBeauty", 0);
    }

    public NaturalBeautyFilter(Parcel in) {
        super(in);
    }
}
