package com.tencent.gallery.ui;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A texture of a drawable resource's bitmap.
 */
public class ResourceTexture extends BitmapTexture {
    public ResourceTexture(Context context, int resId) {
        super(BitmapFactory.decodeResource(context.getResources(), resId));
    }
}
