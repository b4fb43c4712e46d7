/*
 * Receives the crop job's result Intent for CropImage and clears its pending crop task. It posts
 * message 3 with the Intent on success, or message 4 when the job returned null; a cancelled
 * future posts nothing.
 */
package com.tencent.gallery.app.imp;

import android.content.Intent;

import com.tencent.gallery.util.Future;
import com.tencent.gallery.util.FutureListener;

class IntentResultCallback implements FutureListener {

    final CropImage cropImage;

    IntentResultCallback(final CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public void onFutureDone(Future future) {
        cropImage.cropTask = null;
        if (future.isCancelled()) {
            return;
        }
        Intent intent = (Intent) future.get();
        if (intent != null) {
            cropImage.handler.sendMessage(cropImage.handler.obtainMessage(3, intent));
        } else {
            cropImage.handler.sendEmptyMessage(4);
        }
    }
}
