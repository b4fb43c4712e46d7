/*
 * Hands a rendered bitmap, possibly null, to the BitmapResult of the RenderResultRunnable that
 * posted it through the view.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

class DeliverBitmapRunnable implements Runnable {
    final RenderResultRunnable outer;

    final Bitmap bitmap;

    DeliverBitmapRunnable(final RenderResultRunnable outer, final Bitmap bitmap) {
        this.outer = outer;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        outer.result.onBitmap(bitmap);
    }
}
