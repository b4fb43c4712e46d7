package com.tencent.gallery.data;

import android.graphics.BitmapFactory;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.ImageSource;

/**
 * Decodes a picture file scaled down by powers of two to about the size of the type (2: a small
 * thumbnail, otherwise a screen-sized one).
 */
public class ImageThumbnailSource implements ImageSource {
    protected final GalleryApp app;
    protected final Path2 path;
    protected final int type;
    protected final String filePath;

    public ImageThumbnailSource(GalleryApp app, Path2 path, int type, String filePath) {
        this.app = app;
        this.path = path;
        this.type = type;
        this.filePath = filePath;
    }

    @Override
    public Object run(DecodeOptions jc) {
        if (filePath == null) return null;
        int target = type == MediaItem.TYPE_MICROTHUMBNAIL ? 200 : 640;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (jc.isCancelled() || options.outWidth <= 0) return null;
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= target) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return jc.isCancelled() ? null : BitmapFactory.decodeFile(filePath, options);
    }
}
