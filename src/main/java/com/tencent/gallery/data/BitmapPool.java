package com.tencent.gallery.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Keeps up to a number of bitmaps of one size for reuse; bitmaps of another size, or over the
 * number, are recycled.
 */
public class BitmapPool {
    private final int mWidth;
    private final int mHeight;
    private final int mPoolLimit;
    private final ArrayList<Bitmap> mPool;

    public BitmapPool(int width, int height, int poolLimit) {
        mWidth = width;
        mHeight = height;
        mPoolLimit = poolLimit;
        mPool = new ArrayList<Bitmap>(poolLimit);
    }

    /** A kept bitmap, or null when there is none. */
    public synchronized Bitmap getBitmap() {
        int size = mPool.size();
        return size > 0 ? mPool.remove(size - 1) : null;
    }

    public void recycle(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        if (bitmap.getWidth() != mWidth || bitmap.getHeight() != mHeight) {
            bitmap.recycle();
            return;
        }
        synchronized (this) {
            if (mPool.size() >= mPoolLimit) mPool.remove(0).recycle();
            mPool.add(bitmap);
        }
    }

    public synchronized void clear() {
        mPool.clear();
    }
}
