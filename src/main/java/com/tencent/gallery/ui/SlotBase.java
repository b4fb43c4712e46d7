package com.tencent.gallery.ui;

import android.graphics.Bitmap;

import com.tencent.gallery.util.Future;
import com.tencent.gallery.util.FutureListener;

/**
 * A slot's bitmap loader, with the decode, release and done steps under the names the slot
 * managers give them; isReady tells that its load is still running.
 */
public abstract class SlotBase extends BitmapLoader {
    protected abstract Future startDecode(FutureListener listener);

    protected abstract void releaseBitmap(Bitmap bitmap);

    protected abstract void onBitmapDecoded(Bitmap bitmap);

    @Override
    protected Future submitBitmapTask(FutureListener listener) {
        return startDecode(listener);
    }

    @Override
    protected void recycleBitmap(Bitmap bitmap) {
        releaseBitmap(bitmap);
    }

    @Override
    protected void onLoadComplete(Bitmap bitmap) {
        onBitmapDecoded(bitmap);
    }

    public boolean isReady() {
        return isRequestInProgress();
    }
}
