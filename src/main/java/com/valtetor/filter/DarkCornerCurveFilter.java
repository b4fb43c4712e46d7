package com.valtetor.filter;

import android.os.Parcel;

import com.tencent.qqcamera.R;

/**
 * A colour-curve filter that also darkens the corners.
 */
public class DarkCornerCurveFilter extends BaseFilterDes {
    public DarkCornerCurveFilter(String name, int curveResId) {
        super(name, GLSLRender.FILTER_DARKCORNER_CURVE, curveResId);
    }

    public DarkCornerCurveFilter(Parcel in) {
        super(in);
    }

    public static BaseFilterDes CreateProFilter() {
        return new DarkCornerCurveFilter("DarkCornerProFilter", R.raw.curve_dark_profilter);
    }

    public static BaseFilterDes CreateLomoFilter() {
        return new DarkCornerCurveFilter("DarkCornerLomoFilter", R.raw.curve_dark_lomofilter);
    }

    public static BaseFilterDes CreateInstantFilter() {
        return new DarkCornerCurveFilter("DarkCornerInstantFilter", R.raw.curve_dark_instantfilter);
    }

    public static BaseFilterDes CreateDianaFilter() {
        return new DarkCornerCurveFilter("DarkCornerDianaFilter", R.raw.curve_dark_dianafilter);
    }
}
