package com.tencent.gallery.ui;

import android.graphics.Bitmap;

/**
 * The texture of a thumbnail that transitions and the camera's thumbnail animations draw.
 */
public class ThumbnailDrawer extends BitmapTexture {
    public ThumbnailDrawer(Bitmap bitmap) {
        super(bitmap);
    }

    public boolean isLoaded() {
        return isReady();
    }
}
