package com.valtetor.filter;

import android.os.Parcel;

/**
 * HDR tone mapping of the taken picture, done by image_filter_sdk on the CPU.
 */
public class HdrFilter extends BaseFilterDes {
    float strength;
    float range;

    public HdrFilter(String name, float strength, float range) {
        super(name, GLSLRender.FILTER_SHADER_NONE, 0);
        this.strength = strength;
        this.range = range;
        consumeLongTime = true;
        previewIsNoEffect = true;
    }

    public HdrFilter(Parcel in) {
        super(in);
        strength = in.readFloat();
        range = in.readFloat();
        consumeLongTime = true;
        previewIsNoEffect = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(strength);
        dest.writeFloat(range);
    }

    @Override
    public BaseFilter newFilter() {
        return new CPUFilter(this) {
            @Override
            public QImage ApplyFilter(QImage image) {
                QImage output = new QImage(image.getWidth(), image.getHeight());
                FilterAlgorithm.nativeFilterHDR(image, output, strength, range);
                return output;
            }
        };
    }

    public static BaseFilterDes createHdr() {
        return new HdrFilter("Hdr", 0.3f, 80.0f);
    }
}
