/*
 * ImageSource for a cloud file path whose run method delegates to decodeRegion, which returns
 * null, so callers get no region decoder.
 */
package com.tencent.gallery.cache;

import android.graphics.BitmapRegionDecoder;

import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.ImageSource;

public class CloudRegionDecoder implements ImageSource {

    String filePath;

    public CloudRegionDecoder(String path) {
        filePath = path;
    }

    // Region decoding is not supported for cloud files.
    public BitmapRegionDecoder decodeRegion(DecodeOptions option) {
        return null;
        
    }
    @Override
    public Object run(DecodeOptions params) {
        return decodeRegion(params);
    }

}
