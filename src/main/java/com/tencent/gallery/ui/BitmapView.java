package com.tencent.gallery.ui;

import android.content.Context;

/**
 * A drawable resource's bitmap drawn as an icon: the same as ResourceTexture.
 */
public class BitmapView extends ResourceTexture {
    public BitmapView(Context context, int resId) {
        super(context, resId);
    }
}
