package com.tencent.gallery.app.imp;

import android.graphics.Bitmap;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.ImageSource;

/**
 * Decodes the source item's bitmap; run returns a Bitmap despite its Object signature.
 */
class BitmapJob implements ImageSource {

    final CropImage cropImage;

    MediaItem source;

    @Override
    public Object run(DecodeOptions decodeoptions) {
        return decodeBitmap(decodeoptions);
    }

    public BitmapJob(CropImage cropimage, MediaItem mediaitem) {
        cropImage = cropimage;
        source = mediaitem;
    }

    public Bitmap decodeBitmap(DecodeOptions decodeoptions) {
        // Returns null when there is no source item.
        return source == null ? null
                : (Bitmap) source.requestImage(1).run(decodeoptions);
    }

}
