package com.tencent.gallery.ui;

import android.content.Context;
import android.graphics.Rect;

/**
 * A frame drawable; its border is the nine-patch's paddings.
 */
public class FrameTexture extends NinePatchTexture {
    public FrameTexture(Context context, int resId) {
        super(context, resId);
    }

    public Rect getFrameBorder() {
        return getPaddings();
    }
}
