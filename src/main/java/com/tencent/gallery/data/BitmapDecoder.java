package com.tencent.gallery.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.gallery.util.DecodeOptions;

/**
 * Decodes pictures from bytes or files for the gallery's thumbnails, scaled down by powers of two
 * to about a target size; a decode is dropped when its job is cancelled.
 */
public class BitmapDecoder {

    /** The bytes as they are, into a bitmap of the pool's when one of the right size is free. */
    public static Bitmap decodeFromBytes(DecodeOptions jc, byte[] data, int offset, int length,
            BitmapFactory.Options options, BitmapPool pool) {
        if (jc.isCancelled()) return null;
        if (pool != null) {
            options.inMutable = true;
            options.inBitmap = pool.getBitmap();
        }
        try {
            return BitmapFactory.decodeByteArray(data, offset, length, options);
        } catch (IllegalArgumentException e) {
            // The pool's bitmap did not fit this picture: it is decoded into a new one.
            options.inBitmap = null;
            return BitmapFactory.decodeByteArray(data, offset, length, options);
        }
    }

    public static Bitmap decodeFromBytes(DecodeOptions jc, byte[] data, BitmapFactory.Options options,
            int targetSize) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (jc.isCancelled()) return null;
        options.inSampleSize = sampleSize(options, targetSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** The file at path; type is the thumbnail kind asked for (MediaItem.TYPE_*). */
    public static Bitmap decodeFromFile(DecodeOptions jc, String path, BitmapFactory.Options options,
            int targetSize, int type) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (jc.isCancelled()) return null;
        options.inSampleSize = sampleSize(options, targetSize);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return jc.isCancelled() ? null : bitmap;
    }

    private static int sampleSize(BitmapFactory.Options options, int targetSize) {
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= targetSize) sample *= 2;
        return sample;
    }
}
