package com.valtetor.filter;

import android.os.Parcel;

import com.tencent.qqcamera.R;

/**
 * Colour-tone filters that blend the picture with a tone texture.
 */
public class BaibianFilter extends BaseFilterDes {
    public BaibianFilter(String name, int toneResId) {
        super(name, GLSLRender.FILTER_BAIBIAN, toneResId);
    }

    public BaibianFilter(Parcel in) {
        super(in);
    }

    public static BaseFilterDes createMingliang() {
        return new BaibianFilter("Mingliang", R.raw.baibian_mingliang);
    }

    public static BaseFilterDes createJingwu1() {
        return new BaibianFilter("Jingwu1", R.raw.baibian_jingwu1);
    }

    public static BaseFilterDes createJingwu2() {
        return new BaibianFilter("Jingwu2", R.raw.baibian_jingwu2);
    }
}
