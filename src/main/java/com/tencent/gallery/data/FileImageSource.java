package com.tencent.gallery.data;

import android.graphics.BitmapRegionDecoder;

import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.ImageSource;

import java.io.IOException;

/**
 * A region decoder over the picture file, to decode parts of a large picture.
 */
public class FileImageSource implements ImageSource {
    private final String filePath;

    public FileImageSource(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public Object run(DecodeOptions jc) {
        if (filePath == null || jc.isCancelled()) return null;
        try {
            return BitmapRegionDecoder.newInstance(filePath, false);
        } catch (IOException e) {
            return null;
        }
    }
}
