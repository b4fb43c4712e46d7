package com.valtetor.filter;

import android.os.Parcel;

/**
 * Tilt-shift depth of field: the picture stays sharp inside innerRadius of the centre and blurs
 * towards outerRadius. mode picks the shape (round, ellipse or parallel band), angle turns it.
 */
public class DepthFilter extends BaseFilterDes {
    int mode;
    float centerX;
    float centerY;
    int outerRadius;
    int innerRadius;
    float angle;
    float strength;

    public DepthFilter(int mode, float centerX, float centerY, int outerRadius, int innerRadius, float angle,
            float strength) {
        super("DepthFilter", GLSLRender.FILTER_DEPTH_FIELD, 0);
        this.mode = mode;
        this.centerX = centerX;
        this.centerY = centerY;
        this.outerRadius = outerRadius;
        this.innerRadius = innerRadius;
        this.angle = angle;
        this.strength = strength;
    }

    public DepthFilter(Parcel in) {
        super(in);
        mode = in.readInt();
        centerX = in.readFloat();
        centerY = in.readFloat();
        outerRadius = in.readInt();
        innerRadius = in.readInt();
        angle = in.readFloat();
        strength = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mode);
        dest.writeFloat(centerX);
        dest.writeFloat(centerY);
        dest.writeInt(outerRadius);
        dest.writeInt(innerRadius);
        dest.writeFloat(angle);
        dest.writeFloat(strength);
    }

    @Override
    public BaseFilter newFilter() {
        BaseFilter filter = super.newFilter();
        filter.addParam(new Param.IntParam("mode", mode));
        filter.addParam(new Param.Float2fParam("center", centerX, centerY));
        filter.addParam(new Param.Float2fParam("radius", innerRadius, outerRadius));
        filter.addParam(new Param.FloatParam("angle", angle));
        filter.addParam(new Param.FloatParam("strength", strength));
        return filter;
    }
}
