package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;

import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.Texture;

/**
 * A texture whose bitmap is decoded when first drawn and handed back through onBitmapLoaded
 * once the texture holds it (also when the loader is collected: isFinalizing then tells so).
 */
public abstract class BitmapLoader extends Texture {
    private Bitmap mBitmap;
    private boolean mOpaque = true;
    private boolean mFinalizing;

    protected abstract Bitmap decodeBitmap();

    protected abstract void onBitmapLoaded(Bitmap bitmap);

    public void setOpaque(boolean opaque) {
        mOpaque = opaque;
    }

    public boolean isOpaque() {
        return mOpaque;
    }

    protected boolean isFinalizing() {
        return mFinalizing;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        if (mBitmap == null) {
            mBitmap = decodeBitmap();
            if (mBitmap == null) return;
            setSize(mBitmap.getWidth(), mBitmap.getHeight());
        }
        super.draw(canvas, x, y, width, height);
    }

    @Override
    public void recycle() {
        if (mBitmap != null) {
            onBitmapLoaded(mBitmap);
            mBitmap = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        mFinalizing = true;
        recycle();
        super.finalize();
    }
}
