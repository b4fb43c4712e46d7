package com.tencent.gallery.data;

import android.graphics.Bitmap;

/**
 * The bitmap pool under the name the slot renderers use; put gives a bitmap back.
 */
public class BitmapRecycler extends BitmapPool {
    public BitmapRecycler(int width, int height, int poolLimit) {
        super(width, height, poolLimit);
    }

    public void put(Bitmap bitmap) {
        recycle(bitmap);
    }
}
