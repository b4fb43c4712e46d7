package com.valtetor.filter;

import android.os.Parcel;

/**
 * Portrait beauty variants whose taken picture goes through the smooth-skin shader.
 */
public class DoubleBeautysFilter extends DoubleBeautysSkinBlurFilter {
    public DoubleBeautysFilter(String name, int flag) {
        super(name, flag);
        fragmentShaderIDPicture = GLSLRender.FILTER_PORTRAIT_SMOOTH_SKIN;
    }

    public DoubleBeautysFilter(Parcel in) {
        super(in);
    }

    public static DoubleBeautysFilter createSmoothSkinFilter() {
        return new DoubleBeautysFilter("SmoothSkinFilter", 0);
    }

    public static DoubleBeautysFilter createFreshBeautyFilter() {
        return new DoubleBeautysFilter("FreshBeautyFilter", 1);
    }
}
