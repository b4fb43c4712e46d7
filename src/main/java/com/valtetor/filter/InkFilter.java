package com.valtetor.filter;

import android.os.Parcel;

/**
 * Ink-painting filters: wet ink in black and white or in colour.
 */
public class InkFilter extends BaseFilterDes {
    public InkFilter(String name, int shaderId) {
        super(name, shaderId, 0);
        consumeLongTime = true;
    }

    public InkFilter(Parcel in) {
        super(in);
        consumeLongTime = true;
    }

    public static BaseFilterDes createWaterInk() {
        return new InkFilter("WaterInk", GLSLRender.FILTER_WET_INK);
    }

    public static BaseFilterDes createColorInk() {
        return new InkFilter("ColorInk", GLSLRender.FILTER_COLOR_WET_INK);
    }
}
