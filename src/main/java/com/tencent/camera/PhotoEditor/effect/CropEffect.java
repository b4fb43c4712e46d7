package com.tencent.camera.PhotoEditor.effect;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.tencent.camera.PhotoEditor.EditImage;

/**
 * Crops the photo to a rectangle given as fractions (0..1) of its width and height; no rectangle
 * keeps the whole photo.
 */
public class CropEffect extends Effect {
    private RectF rect;
    private boolean keepRatio;

    public void setCropArea(RectF area) {
        rect = area == null ? null : new RectF(area);
    }

    public void setCropInfo(RectF area) {
        setCropArea(area);
    }

    public void setKeepRatio(boolean keepRatio) {
        this.keepRatio = keepRatio;
    }

    public RectF getRect() {
        return rect == null ? new RectF(0, 0, 1, 1) : new RectF(rect);
    }

    @Override
    public int getId() {
        return 3;
    }

    @Override
    public void apply(EditImage from, EditImage to) {
        RectF r = getRect();
        int left = Math.max(0, Math.round(from.width() * r.left));
        int top = Math.max(0, Math.round(from.height() * r.top));
        int width = Math.max(1, Math.min(from.width() - left, Math.round(from.width() * r.width())));
        int height = Math.max(1, Math.min(from.height() - top, Math.round(from.height() * r.height())));
        int[] pixels = new int[width * height];
        from.getBitmap().getPixels(pixels, 0, width, left, top, width, height);
        to.setBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }
}
