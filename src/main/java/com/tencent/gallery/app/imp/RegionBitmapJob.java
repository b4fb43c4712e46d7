/*
 * Background job that obtains a BitmapRegionDecoder for the crop source by running the MediaItem's
 * region request with the given options; it returns null when no item was given.
 */
package com.tencent.gallery.app.imp;

import android.graphics.BitmapRegionDecoder;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.ImageSource;

class RegionBitmapJob implements ImageSource {

    final CropImage cropImage;

    MediaItem source;

    @Override
    public Object run(DecodeOptions options) {
        return decodeRegion(options);
    }

    public RegionBitmapJob(final CropImage cropImage,
            MediaItem item) {
        this.cropImage = cropImage;
        source = item;
    }

    public BitmapRegionDecoder decodeRegion(DecodeOptions options) {
        return source == null ? null
                : (BitmapRegionDecoder) source.getRegionRequest().run(
                        options);
    }

}
