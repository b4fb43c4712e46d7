/*
 * Receives the region decoder produced for CropImage, clears its pending region task, and posts
 * the decoder to the crop handler as message 1. When GalleryConfig.regionDecodeSupported is false
 * the result is never read, so nothing is posted.
 */
package com.tencent.gallery.app.imp;

import android.graphics.BitmapRegionDecoder;

import com.tencent.gallery.common.GalleryConfig;
import com.tencent.gallery.util.Future;
import com.tencent.gallery.util.FutureListener;

class RegionDecoderCallback implements FutureListener {

    final CropImage cropImage;

    RegionDecoderCallback(final CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public void onFutureDone(Future future) {
        BitmapRegionDecoder bitmapregiondecoder = null;
        cropImage.regionTask = null;
        if (GalleryConfig.regionDecodeSupported) {
            bitmapregiondecoder = (BitmapRegionDecoder) future.get();
        }
        if (future.isCancelled()) {
            // A decoder that arrives after cancellation is recycled, and a null decoder is dropped
            // rather than posted.
            if (bitmapregiondecoder != null) {
                bitmapregiondecoder.recycle();
            }
        } else {
            if (bitmapregiondecoder != null) {
                cropImage.handler.sendMessage(cropImage.handler.obtainMessage(1,
                        bitmapregiondecoder));
            }
        }
    }
}
