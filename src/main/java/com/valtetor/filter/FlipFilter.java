package com.valtetor.filter;

import android.os.Parcel;

/**
 * Mirrors the picture left to right and/or top to bottom.
 */
public class FlipFilter extends BaseFilterDes {
    boolean horizontal;
    boolean vertical;

    public FlipFilter(boolean horizontal, boolean vertical) {
        super("FlipFilter", 0, 0);
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public FlipFilter(Parcel in) {
        super(in);
        horizontal = in.readInt() != 0;
        vertical = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(horizontal ? 1 : 0);
        dest.writeInt(vertical ? 1 : 0);
    }

    @Override
    public BaseFilter newFilter() {
        return new CPUFilter(this) {
            @Override
            public QImage ApplyFilter(QImage image) {
                if (horizontal || vertical) {
                    image.flip(horizontal, vertical);
                }
                return image;
            }
        };
    }
}
