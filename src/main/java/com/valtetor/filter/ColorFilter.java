package com.valtetor.filter;

import android.os.Parcel;

/**
 * The editor's colour adjustments: type 4 sets contrast, saturation and brightness, type 5 colour
 * temperature and tint. The values go to the shader as uniforms.
 */
public class ColorFilter extends BaseFilterDes {
    public static final int TYPE_COLOR_ADJUST = 4;
    public static final int TYPE_COLOR_TEMPERATURE = 5;

    int type;
    float[] values = new float[3];

    public ColorFilter(int type) {
        super("ColorFilter" + type,
                type == TYPE_COLOR_TEMPERATURE ? GLSLRender.FILTER_COLOR_TEMPERATURE : GLSLRender.FILTER_COLOR_ADJUST, 0);
        this.type = type;
    }

    public ColorFilter(Parcel in) {
        super(in);
        type = in.readInt();
        in.readFloatArray(values);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeFloatArray(values);
    }

    public void setColorAdjustParam(float contrast, float saturation, float brightness) {
        values = new float[] { contrast, saturation, brightness };
    }

    public void setColorTemParam(float scaleC, float scaleT) {
        values = new float[] { scaleC, scaleT, 0 };
    }

    @Override
    public BaseFilter newFilter() {
        BaseFilter filter = super.newFilter();
        if (type == TYPE_COLOR_TEMPERATURE) {
            filter.addParam(new Param.FloatParam("scaleC", values[0]));
            filter.addParam(new Param.FloatParam("scaleT", values[1]));
        } else {
            filter.addParam(new Param.FloatParam("contrast", values[0]));
            filter.addParam(new Param.FloatParam("saturation", values[1]));
            filter.addParam(new Param.FloatParam("brightness", values[2]));
        }
        return filter;
    }
}
