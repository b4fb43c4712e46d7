package com.tencent.gallery.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A frame drawable's texture with its paddings: content drawn inside a frame is inset by them.
 */
public class NinePatchTexture extends ResourceTexture {
    private final Rect mPaddings = new Rect();

    public NinePatchTexture(Context context, int resId) {
        super(context, resId);
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.getPadding(mPaddings);
    }

    public Rect getPaddings() {
        return mPaddings;
    }
}
