package com.tencent.gallery.ui;

import android.graphics.Bitmap;

import com.tencent.gallery.util.Future;
import com.tencent.gallery.util.FutureListener;

/**
 * Loads one bitmap in the background: startLoad submits the task, the finished bitmap is kept
 * and handed to onLoadComplete; cancelLoad and recycle drop it.
 */
public abstract class BitmapLoader implements FutureListener {
    private static final int STATE_INIT = 0;
    private static final int STATE_REQUESTED = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_RECYCLED = 4;

    private int mState = STATE_INIT;
    private Future mTask;
    private Bitmap mBitmap;

    @Override
    public void onFutureDone(Future future) {
        synchronized (this) {
            mTask = null;
            Bitmap bitmap = (Bitmap) future.get();
            if (mState == STATE_RECYCLED) {
                if (bitmap != null) recycleBitmap(bitmap);
                return;
            }
            if (future.isCancelled() && bitmap == null) {
                if (mState == STATE_REQUESTED) mTask = submitBitmapTask(this);
                return;
            }
            mBitmap = bitmap;
            mState = bitmap == null ? STATE_ERROR : STATE_LOADED;
        }
        onLoadComplete(mBitmap);
    }

    public synchronized void startLoad() {
        if (mState == STATE_INIT) {
            mState = STATE_REQUESTED;
            if (mTask == null) mTask = submitBitmapTask(this);
        }
    }

    public synchronized void cancelLoad() {
        if (mState == STATE_REQUESTED) {
            mState = STATE_INIT;
            if (mTask != null) mTask.cancel();
        }
    }

    /** Drops the bitmap; the loader is not used again. */
    public synchronized void recycle() {
        mState = STATE_RECYCLED;
        if (mBitmap != null) {
            recycleBitmap(mBitmap);
            mBitmap = null;
        }
        if (mTask != null) mTask.cancel();
    }

    public synchronized boolean isRequestInProgress() {
        return mState == STATE_REQUESTED;
    }

    public synchronized Bitmap getBitmap() {
        return mBitmap;
    }

    protected abstract Future submitBitmapTask(FutureListener listener);

    protected abstract void recycleBitmap(Bitmap bitmap);

    protected abstract void onLoadComplete(Bitmap bitmap);
}
