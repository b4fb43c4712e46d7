/*
 * Background decode job that asks the MediaItem for its image request with argument 1 and runs it
 * with the given decode options; it returns null when no item was given.
 */
package com.tencent.gallery.app.imp;

import android.graphics.Bitmap;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.ImageSource;

class BitmapJob implements ImageSource {

    final CropImage cropImage;

    MediaItem source;

    @Override
    public Object run(DecodeOptions options) {
        return decodeBitmap(options);
    }

    public BitmapJob(CropImage cropImage, MediaItem item) {
        this.cropImage = cropImage;
        source = item;
    }

    public Bitmap decodeBitmap(DecodeOptions options) {
        return source == null ? null
                : (Bitmap) source.requestImage(1).run(options);
    }

}
