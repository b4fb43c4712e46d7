package com.tencent.gallery.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A texture whose bitmap is drawn by the subclass on an Android canvas, when first needed.
 */
public abstract class CanvasTexture extends BitmapTexture {
    protected Canvas canvas;
    protected final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    protected CanvasTexture(int width, int height) {
        super(width, height);
    }

    public int getTextureWidth() {
        return getWidth();
    }

    public int getTextureHeight() {
        return getHeight();
    }

    protected Bitmap generateBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getTextureWidth(), getTextureHeight(), bitmapConfig);
        canvas = new Canvas(bitmap);
        drawContent(canvas, bitmap);
        return bitmap;
    }

    protected abstract void drawContent(Canvas canvas, Bitmap bitmap);

    @Override
    public Bitmap getBitmap() {
        if (!super.hasBitmap()) setBitmap(generateBitmap());
        return super.getBitmap();
    }

    @Override
    public boolean hasBitmap() {
        return getBitmap() != null;
    }
}
