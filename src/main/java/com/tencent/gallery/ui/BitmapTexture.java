package com.tencent.gallery.ui;

import android.graphics.Bitmap;

/**
 * A texture of a bitmap. While textures are paused (during a fast scroll) a bitmap not yet
 * uploaded is not ready, so the caller draws its placeholder.
 */
public class BitmapTexture extends Texture {
    private static volatile boolean sPaused;
    private Bitmap mBitmap;
    private boolean mUploaded;

    protected BitmapTexture() {
    }

    protected BitmapTexture(int width, int height) {
        super(width, height);
    }

    public BitmapTexture(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        mBitmap = bitmap;
    }

    public static void pauseAll() {
        sPaused = true;
    }

    public static void resumeAll() {
        sPaused = false;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    protected void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mUploaded = false;
    }

    public boolean hasBitmap() {
        return mBitmap != null;
    }

    /** True once uploaded, or when it can be uploaded now. */
    public boolean isReady() {
        return hasBitmap() && (mUploaded || !sPaused);
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        if (!isReady()) return;
        mUploaded = true;
        super.draw(canvas, x, y, width, height);
    }

    /** Frees the texture; the bitmap stays with its owner. */
    @Override
    public void recycle() {
        mBitmap = null;
        mUploaded = false;
    }
}
