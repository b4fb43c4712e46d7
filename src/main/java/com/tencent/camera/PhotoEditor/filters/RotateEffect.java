package com.tencent.camera.PhotoEditor.filters;

import com.tencent.camera.PhotoEditor.EditImage;

/**
 * Rotates the photo by a multiple of 90 degrees (positive is clockwise).
 */
public class RotateEffect extends BaseEffect {
    private float degrees;

    public void setRotationDegrees(float degrees) {
        this.degrees = degrees;
    }

    public float getRotationDegrees() {
        return degrees;
    }

    /** The target gets the rotated size: width and height swap for a quarter turn. */
    @Override
    public void render(EditImage from, EditImage to) {
        int w = from.width();
        int h = from.height();
        int quarter = ((Math.round(degrees / 90f) % 4) + 4) % 4;
        int tw = quarter % 2 == 0 ? w : h;
        int th = quarter % 2 == 0 ? h : w;
        int[] src = from.getPixels();
        int[] dst = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int tx, ty;
                if (quarter == 1) { tx = h - 1 - y; ty = x; }
                else if (quarter == 2) { tx = w - 1 - x; ty = h - 1 - y; }
                else if (quarter == 3) { tx = y; ty = w - 1 - x; }
                else { tx = x; ty = y; }
                dst[ty * tw + tx] = src[y * w + x];
            }
        }
        if (to.width() != tw || to.height() != th) {
            to.setBitmap(android.graphics.Bitmap.createBitmap(tw, th, android.graphics.Bitmap.Config.ARGB_8888));
        }
        to.setPixels(dst);
    }
}
