/*
 * Receives the finished full-image decode for CropImage and clears its pending bitmap task. It
 * recycles the bitmap if the future was cancelled and otherwise posts it, possibly null, to the
 * crop handler as message 2.
 */
package com.tencent.gallery.app.imp;

import android.graphics.Bitmap;

import com.tencent.gallery.util.Future;
import com.tencent.gallery.util.FutureListener;

class BitmapCallback implements FutureListener {

    final CropImage cropImage;

    BitmapCallback(final CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public void onFutureDone(Future future) {
        cropImage.bitmapTask = null;
        Bitmap bitmap = (Bitmap) future.get();
        if (future.isCancelled()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        } else {
            cropImage.handler.sendMessage(cropImage.handler.obtainMessage(2, bitmap));
        }
    }
}
