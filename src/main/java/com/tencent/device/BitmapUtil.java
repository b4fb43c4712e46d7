package com.tencent.device;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.InputStream;

/**
 * Bitmap decoding for the camera screens: JPEG bytes and images behind a Uri, sampled down to a
 * size bound.
 */
public class BitmapUtil {

    private final Context context;

    public BitmapUtil(Context context) {
        this.context = context;
    }

    /**
     * Decodes the image so that it fits within maxWidth x maxHeight; null when it can't be read.
     */
    public Bitmap loadScaledBitmap(Uri uri, int maxWidth, int maxHeight) {
        ContentResolver resolver = context.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight,
                    Math.max(maxWidth, maxHeight));
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min((float) maxWidth / bitmap.getWidth(),
                    (float) maxHeight / bitmap.getHeight());
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes JPEG bytes sampled down towards maxSide on the longer side, turned by orientation
     * degrees.
     */
    public static Bitmap decodeJpeg(byte[] jpeg, int maxSide, int orientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxSide);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        if (bitmap == null || orientation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(orientation);
        Bitmap rotated = createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix);
        bitmap.recycle();
        return rotated;
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height,
            Matrix matrix) {
        return Bitmap.createBitmap(source, x, y, width, height, matrix, true);
    }

    public static void deleteImage(ContentResolver resolver, Uri uri) {
        resolver.delete(uri, null, null);
    }

    /** The largest power of two that keeps the longer side at or above maxSide. */
    private static int sampleSize(int width, int height, int maxSide) {
        int sample = 1;
        int longer = Math.max(width, height);
        while (maxSide > 0 && longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }
}
