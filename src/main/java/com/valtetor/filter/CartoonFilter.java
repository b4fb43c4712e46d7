package com.valtetor.filter;

import android.os.Parcel;

/**
 * Cartoon drawing; the shader's "type" uniform picks the style. It is slow, so it runs on the
 * taken picture only.
 */
public class CartoonFilter extends BaseFilterDes {
    int type;

    public CartoonFilter(String name, int type) {
        super(name, GLSLRender.FILTER_CARTOON, 0);
        this.type = type;
        consumeLongTime = true;
        previewIsNoEffect = true;
    }

    public CartoonFilter(Parcel in) {
        super(in);
        type = in.readInt();
        consumeLongTime = true;
        previewIsNoEffect = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
    }

    @Override
    public BaseFilter newFilter() {
        BaseFilter filter = super.newFilter();
        filter.addParam(new Param.IntParam("type", type));
        return filter;
    }

    public static BaseFilterDes createRomanticCartoon() {
        return new CartoonFilter("RomanticCartoon", 0);
    }

    public static BaseFilterDes createBlackWiteCartoon() {
        return new CartoonFilter("BlackWhiteCartoon", 1);
    }
}
