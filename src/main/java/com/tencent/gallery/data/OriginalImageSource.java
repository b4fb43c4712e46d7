package com.tencent.gallery.data;

import android.graphics.BitmapFactory;

import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.ImageSource;

/**
 * The picture file decoded at its full size.
 */
public class OriginalImageSource implements ImageSource {
    private final String filePath;

    public OriginalImageSource(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public Object run(DecodeOptions jc) {
        return filePath == null || jc.isCancelled() ? null : BitmapFactory.decodeFile(filePath);
    }
}
