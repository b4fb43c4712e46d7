package com.valtetor.filter;

import android.os.Parcel;

/**
 * Cuts the picture to a rectangle given in pixels.
 */
public class CropFilter extends BaseFilterDes {
    int left;
    int top;
    int width;
    int height;

    public CropFilter(int left, int top, int width, int height) {
        super("CropFilter", 0, 0);
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public CropFilter(Parcel in) {
        super(in);
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public BaseFilter newFilter() {
        return new CPUFilter(this) {
            @Override
            public QImage ApplyFilter(QImage image) {
                image.crop(left, top, width, height);
                return image;
            }
        };
    }
}
