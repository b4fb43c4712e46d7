/*
 * Supplies an image's size, rotation, readiness, full bitmap and rectangular regions.
 */
package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;

public interface BitmapSource {
    Bitmap getFullBitmap();

    int getHeight();

    Bitmap getRegion(int i, int i2, int i3, int i4);

    int getRotation();

    int getWidth();

    boolean isReady();
}
