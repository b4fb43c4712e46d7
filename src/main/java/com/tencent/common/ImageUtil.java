/*
 * Decodes images from URIs, files, byte arrays and resources into bitmaps, rotates, mirrors, crops
 * or scales them, and saves bitmaps or raw bytes to files. Most decoders read only the image
 * bounds first, turn them into an inSampleSize with one of several calculators, then decode again;
 * some retry with a doubled sample size after an OutOfMemoryError. Rotation and mirroring mostly
 * go through drawTransformed, after which the input bitmap is usually recycled. The two static
 * float arrays hold one shared texture transform that computeTextureMatrix rebuilds on each call.
 * Instance methods need the Context for the content resolver and the cache directory.
 */
package com.tencent.common;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.camera.PhoneProperty;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.camera.tool.util.ExifOrientation;
import com.tencent.provider.OpDataHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * The only instance state is the Context; the texture-matrix helpers write the shared static
 * arrays, so calls to them from several threads would overwrite each other's results.
 */
public class ImageUtil {
    /**
     * Single-column projection for the content-resolver query in readExifRotation, which reads
     * column 0 of the first row.
     */
    private static final String[] orientationProjection = new String[] {"orientation"};
    private static final String[] dataProjection = new String[] {"_data"};

    /**
     * A 4x4 OpenGL matrix in column-major order that computeTextureMatrix resets and rotate
     * updates in place; it is handed back by reference, so a caller's array changes on the next
     * call.
     */
    private static final float[] transformMatrix = new float[16];
    /**
     * Scratch space for rotate: elements 0-15 take the new rotation and elements 16-31 take the
     * product before it is copied back into transformMatrix.
     */
    private static final float[] rotateTempMatrix = new float[16 * 2];

    /**
     * Used for the content resolver and the cache directory; the static methods do not need it.
     */
    private final Context context;

    public ImageUtil(final Context context) {
        this.context = context;
    }

    // Draws the given region of source, transformed by m, into a new bitmap.
    // Returns null if the transformed bitmap cannot be allocated.
    public static Bitmap drawTransformed(final Bitmap source,
            final int x,
            final int y,
            final int width,
            final int height,
            final Matrix m) {
        Bitmap.Config config = source.getConfig();
        Paint paint = null;
        Canvas canvas = new Canvas();
        Bitmap target = null;
        // With no real transform, the target is exactly width x height and paint stays null, so
        // the region is copied without filtering.
        if (m == null || m.isIdentity()) {
            target = Bitmap.createBitmap(width, height, config);
            canvas.setBitmap(target);
        } else {
            // The region's box is mapped through m to size the target; for example, a scale of 0.5
            // on 400x300 gives 200x150, and a 90 degree rotation gives 300x400.
            RectF r = new RectF(0, 0, width, height);
            m.mapRect(r);
            // An allocation failure here returns null, because target is still unset.
            try {
                target = Bitmap.createBitmap(
                        Math.round(r.width()), Math.round(r.height()), config);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return target;
            }
            // A rotation or mirror can map the region to negative coordinates; with 90 degrees,
            // (0,0,400,300) maps to (-300,0,0,400). Moving back by -left,-top puts the box at the
            // origin, so nothing is drawn off the bitmap. The bitmap is set first: setting it
            // resets the canvas' matrix.
            canvas.setBitmap(target);
            canvas.translate(-r.left, -r.top);
            canvas.concat(m);
            paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // rectStaysRect is false for angles that are not multiples of 90 degrees and for
            // skews, where edges fall between pixels; only those cases get anti-aliasing.
            if (!m.rectStaysRect()) {
                paint.setAntiAlias(true);
            }
        }
        // Copying the source density keeps the result at the same physical size when a
        // density-aware canvas draws it.
        target.setDensity(source.getDensity());
        // The source region (x, y, width, height) is drawn into a box of the same size at the
        // origin, and the canvas matrix then carries it into the target.
        canvas.drawBitmap(source, new Rect(x, y, x + width, y + height),
                new RectF(0, 0, width, height), paint);
        return target;
    }

    /**
     * Close errors are printed and swallowed so they cannot replace the caller's result or
     * exception; null is accepted for streams that never opened.
     */
    private void closeSilently(final Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (final IOException t) {
            t.printStackTrace();
        }
    }

    /**
     * Decoding with inJustDecodeBounds reads only the header, so the size is known without
     * allocating pixels; the Rect is (0, 0, outWidth, outHeight), and it stays empty when the file
     * is missing.
     */
    private Rect getImageBounds(final Uri uri) {
        InputStream is = null;
        Rect result = new Rect();
        try {
            // The URI must carry a scheme. Schemes starting with "file" are opened from the path
            // directly, and every other scheme goes through the content resolver.
            String scheme = uri.getScheme().toLowerCase();
            if (scheme.startsWith("file")) {
                String path = uri.getPath();
                is = new FileInputStream(path);
            } else {
                is = context.getContentResolver().openInputStream(uri);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            result.right = options.outWidth;
            result.bottom = options.outHeight;
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return result;
        } finally {
            closeSilently(is);
        }
    }

    /**
     * For file URIs whose path ends in jpg or jpeg, the whole file is loaded and its EXIF
     * orientation is parsed from the bytes. For other schemes, the orientation column of the
     * content provider is queried. Other file URIs return 0. Callers pass the result straight to
     * Matrix.setRotate as degrees.
     */
    public int readExifRotation(final Uri uri) {
        Cursor cursor = null;
        int rotation = 0;
        String scheme = uri.getScheme().toLowerCase();
        // This uses contains rather than startsWith as the other methods do, so any scheme with
        // "file" anywhere in it takes the file branch.
        if (scheme.contains("file")) {
            String dataPath = uri.getPath();
            if (dataPath != null
                    && (dataPath.toLowerCase().endsWith("jpg") || dataPath.toLowerCase().endsWith("jpeg"))) {
                File file = new File(dataPath);
                FileInputStream in = null;
                ByteBuffer buffer = null;
                try {
                    in = new FileInputStream(file);
                    // The buffer is sized from available() and filled by a single read call.
                    buffer = ByteBuffer.allocate(in.available());
                    in.read(buffer.array());
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeSilently(in);
                }
                // If opening the file threw, the buffer was never allocated and 0 is returned.
                if (buffer != null && buffer.array() != null) {
                    return ExifOrientation.getExifOrientation(buffer.array());
                }
                return 0;
            }
        } else {
            try {
                cursor = context.getContentResolver().
                        query(uri, orientationProjection, null, null, null);
                // Only the first row is read; a null cursor or an empty result leaves the rotation
                // at 0.
                if (cursor != null && cursor.moveToNext()) {
                    rotation = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            } finally {
                // The cursor is closed on every path, including the early return in the catch.
                OpDataHelper.closeCursor(cursor);
            }
        }
        return rotation;
    }

    /**
     * Decodes with a sample size from calculateSampleSize. After each OutOfMemoryError the loop
     * reopens the stream and decodes again with the sample size doubled. A missing file ends the
     * loop with null. The bitmap is then converted to ARGB_8888 and scaled down so that it fits
     * the given box in either orientation.
     */
    public Bitmap decodeSampled(final Uri uri, final int max_src_width, final int max_src_height) {
        int retry = 1;
        int inSampleSize = -1;
        Bitmap result = null;
        InputStream is = null;
        do {
            try {
                // Bounds are read again on every attempt, with a separate stream from the one used
                // for decoding.
                Rect rect = getImageBounds(uri);
                int src_width = rect.width();
                int src_height = rect.height();
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (inSampleSize == -1) {
                    // Only the longer limit is used. For example, limits 1280x720 give 1280; a
                    // 4000x3000 image then gives max(3, 2) = 3, which is floored to a sample size
                    // of 2.
                    int max_target_length = max_src_width > max_src_height ? max_src_width : max_src_height;
                    options.inSampleSize = calculateSampleSize(src_width, src_height, max_target_length);
                    inSampleSize = options.inSampleSize;
                } else {
                    // On a retry after running out of memory, the first size is doubled: 2, 4, 8
                    // and so on.
                    inSampleSize *= 2;
                    options.inSampleSize = inSampleSize;
                }
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                String scheme = uri.getScheme().toLowerCase();
                if (scheme.startsWith("file")) {
                    String path = uri.getPath();
                    is = new FileInputStream(path);
                } else {
                    is = context.getContentResolver().openInputStream(uri);
                }
                result = BitmapFactory.decodeStream(is, null, options);
                // The loop also ends when decodeStream returns null, for example with undecodable
                // data.
                retry = 0;
            } catch (FileNotFoundException e) {
                retry = 0;
            } catch (OutOfMemoryError e) {
                //continue loop
            } finally {
                closeSilently(is);
            }
        } while (retry != 0);
        // The decoder may ignore the preferred config. Copying gives a mutable ARGB_8888 bitmap,
        // so later drawing sees a known format.
        if (result != null && result.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap newResult = result.copy(Bitmap.Config.ARGB_8888, true);
            result.recycle();
            result = newResult;
        }
        if (result != null) {
            // The image fits the box either way round: the method takes the larger of fitting
            // as-is and fitting with the limits swapped. For a 2000x1500 result and 1280x720,
            // as-is gives min(0.64, 0.48) = 0.48 and swapped gives min(0.36, 0.853) = 0.36, so the
            // scale is 0.48 and the result is 960x720.
            float scale = Math.max(
                    Math.min((float) max_src_width / result.getWidth(),
                            (float) max_src_height / result.getHeight()),
                    Math.min((float) max_src_height / result.getWidth(),
                            (float) max_src_width / result.getHeight()));
            // Images are only shrunk and never enlarged. If drawTransformed cannot allocate the
            // scaled copy, null is returned.
            if (scale < 1.0f) {
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                Bitmap scaledBitmap = drawTransformed(result,
                        0, 0, result.getWidth(), result.getHeight(), matrix);
                result.recycle();
                result = scaledBitmap;
            }
        }
        return result;
    }

    /**
     * Like decodeSampled, but the sample size comes from computeSampleSizeForQuality. Any
     * Exception or OutOfMemoryError, like a missing file, stops without a bitmap.
     */
    private Bitmap decodeUri(final Uri uri) {
        // Every path through the body sets retry to 0, so the decode is attempted once.
        int retry = 1;
        Bitmap result = null;
        InputStream is = null;
        do {
            try {
                Rect rect = getImageBounds(uri);
                int src_width = rect.width();
                int src_height = rect.height();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The flag from PhoneProperty selects a target length of 500 instead of 1000.
                options.inSampleSize = computeSampleSizeForQuality(src_width, src_height,
                        PhoneProperty.instance().isUseSmallPicture());
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                String scheme = uri.getScheme().toLowerCase();
                if (scheme.startsWith("file")) {
                    String path = uri.getPath();
                    is = new FileInputStream(path);
                } else {
                    is = context.getContentResolver().openInputStream(uri);
                }
                result = BitmapFactory.decodeStream(is, null, options);
                retry = 0;
            } catch (FileNotFoundException e) {
                retry = 0;
            } catch (Exception | OutOfMemoryError e) {
                // the same settings would fail again, so stop
                retry = 0;
            } finally {
                closeSilently(is);
            }
        } while (retry != 0);
        // As in decodeSampled, a bitmap in another config is replaced by a mutable ARGB_8888 copy.
        if (result != null && result.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap newResult = result.copy(Bitmap.Config.ARGB_8888, true);
            result.recycle();
            result = newResult;
        }
        return result;
    }

    /**
     * Rotation comes after sampling and fitting; decodeSampled's fit already accepts either
     * orientation, so the rotated image still fits the box. If the rotated copy cannot be
     * allocated, the unrotated bitmap is kept.
     */
    public Bitmap decodeSampledRotated(final Uri uri, final int maxWidth, final int maxHeight) {
        Bitmap target = decodeSampled(uri, maxWidth, maxHeight);
        if (target != null) {
            // The EXIF value is read from the same URI and used directly as degrees.
            int rotation = readExifRotation(uri);
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation);
                Bitmap result = drawTransformed(target,
                        0, 0, target.getWidth(), target.getHeight(), matrix);
                if (result != null) {
                    target.recycle();
                    target = result;
                }
            }
        }
        return target;
    }

    public Bitmap decodeUriRotated(final Uri uri) {
        Bitmap target = decodeUri(uri);
        if (target != null) {
            int rotation = readExifRotation(uri);
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation);
                Bitmap result = drawTransformed(target,
                        0, 0, target.getWidth(), target.getHeight(), matrix);
                // The decoded bitmap is recycled whether or not the rotation succeeded, so a null
                // from drawTransformed makes the whole call return null.
                target.recycle();
                target = result;
            }
        }
        return target;
    }

    // Rounds up to a power of 2 for values up to 8, otherwise to a multiple of 8.
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
        // For example, a candidate of 3 becomes 4 and a candidate of 10 becomes (10 + 7) / 8 * 8 =
        // 16; a candidate of 0 or less still gives 1.
        final int candidate = computeSampleSize(options, reqWidth, reqHeight);
        int sampleSize;
        if (candidate <= 8) {
            sampleSize = 1;
            while (sampleSize < candidate) {
                sampleSize <<= 1;
            }
        } else {
            sampleSize = (candidate + 7) / 8 * 8;
        }
        return sampleSize;
    }

    /**
     * reqWidth is a minimum side length and reqHeight is a maximum pixel count. lowerBound is the
     * smallest sample size that keeps w*h/s^2 within reqHeight, and upperBound is the largest that
     * keeps both sides at least reqWidth. For a 4000x3000 image with reqWidth 500 and reqHeight
     * 1,000,000, lowerBound is ceil(3.46) = 4 and upperBound is min(8, 6) = 6.
     */
    private static int computeSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        double w = options.outWidth;
        double h = options.outHeight;
        // without a pixel limit (reqHeight < 0) the lower bound is 1.
        int lowerBound = (reqHeight < 0) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / reqHeight));
        // without a side limit (reqWidth < 0) the upper bound is 128.
        int upperBound = (reqWidth < 0) ? 128 :
                (int) Math.min(Math.floor(w/reqWidth), Math.floor(h/reqWidth));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // When a side limit is given and the bounds overlap, the upper bound is returned: the
        // coarsest sample size that still meets the side limit. With only a pixel limit, the lower
        // bound is returned.
        if ((reqHeight < 0) && (reqWidth < 0)) {
            return 1;
        } else if (reqWidth < 0) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * @return the highest power of 2 which is equal to or smaller than parameter x.
     * @throws IllegalArgumentException if x <= 0.
     */
    public static int floorPowerOfTwo(int x) {
        if (x <= 0) {
            throw new IllegalArgumentException();
        }
        // For example, 6 gives 4 and 8 gives 8.
        return Integer.highestOneBit(x);
    }

    /**
     * @param width     width of bitmap
     * @param height    height of bitmap
     * @param maxLength target length of the longer side of the bitmap
     * @return sample size: 1, a power of 2 up to 8, or a multiple of 8
     */
    public static int calculateSampleSize(int width, int height, int maxLength) {
        // Each side is divided by maxLength with integer division. For example, with 1000, a
        // 4000x3000 image gives 4, a 12000x9000 image gives 12, rounded down to 8, and 20000 gives
        // 16. A maxLength of 0 throws ArithmeticException.
        int sampleSize = Math.max(width / maxLength, height / maxLength);
        return sampleSize > 1 ? (sampleSize <= 8 ? floorPowerOfTwo(sampleSize) : sampleSize / 8 * 8) : 1;
    }

    /**
     * The ratio is first rounded up as in calculateInSampleSize. The result is then halved while
     * the sampled longer side would be under maxLength, so the longer side stays at least
     * maxLength where possible. For 3000x2000 with 1000, the ratio 3 becomes 4; 750 is too short,
     * so it halves to 2, and 1500 stops the loop.
     */
    public static int computeSampleSizeForQuality(final int srcWidth, final int srcHeight,
            final boolean useSmall) {
        int sampleSize = 1;
        int maxLength = useSmall ? 500 : 1000;
        int length = Math.max(srcWidth / maxLength, srcHeight / maxLength);
        if (length <= 8) {
            while (sampleSize < length) {
                sampleSize <<= 1;
            }
        } else {
            sampleSize = (length + 7) / 8 * 8;
        }
        // An image smaller than maxLength halves 1 to 0; the loop condition stops there, and
        // BitmapFactory treats 0 like 1.
        while (sampleSize > 0) {
            if (Math.max(srcWidth / sampleSize, srcHeight / sampleSize) < maxLength) {
                sampleSize = sampleSize / 2;
            } else {
                break;
            }
        }
        return sampleSize;
    }

    /**
     * Decodes an image from the given {@code byte[]}, doubling the sample size after each
     * {@code OutOfMemoryError}, and rotates it.
     *
     * @param value    The {@code byte[]} to be decoded and transformed.
     * @param degrees  The rotation angle in degrees.
     * @param useSmall Whether the smaller target size is used for sampling.
     * @return The decoded bitmap or {@code null} if the bounds could not be decoded.
     */
    public static Bitmap decodeByteArray(final byte[] value, int degrees,boolean useSmall) {
        // A null array returns null before any decoding.
        if (value == null) {
            return null;
        }
        int retry = 1;
        int sampleSize = -1;
        Bitmap bitmap = null;
        do {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This bounds-only pass fills outWidth and outHeight without allocating pixels.
                BitmapFactory.decodeByteArray(value, 0, value.length, options);
                // A cancelled decode, or -1 dimensions, means the header could not be read, and
                // nothing is decoded.
                if (options.mCancel || options.outWidth == -1
                        || options.outHeight == -1) {
                    return null;
                }
                // The first pass uses the quality-based size; each retry after an OutOfMemoryError
                // doubles the previous size.
                if (sampleSize == -1) {
                    options.inSampleSize =
                            ImageUtil.computeSampleSizeForQuality(options.outWidth,options.outHeight,useSmall);
                    sampleSize = options.inSampleSize;
                }else {
                    sampleSize *= 2;
                    options.inSampleSize = sampleSize;
                }
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeByteArray(value, 0, value.length, options);
                retry = 0;
            } catch (OutOfMemoryError ex) {
            }
        }  while (retry != 0);
        // Rotation happens after decoding. If drawTransformed cannot allocate, the unrotated
        // bitmap is returned.
        if (degrees != 0) {
            final Matrix m = new Matrix();
            m.setRotate(degrees);
            final Bitmap result = drawTransformed(bitmap,
                    0, 0, bitmap.getWidth(), bitmap.getHeight(), m);
            if (result != null) {
                bitmap.recycle();
                bitmap = result;
            }
        }
        return bitmap;
    }

    /**
     * Decodes an image from the given {@code byte[]}, doubling the sample size after each
     * {@code OutOfMemoryError}, and mirrors and rotates it.
     *
     * @param value               The {@code byte[]} to be decoded and transformed.
     * @param degrees             The rotation angle in degrees, applied before the mirror.
     * @param isMirror            1 if the image is mirrored horizontally.
     * @param degreesMirrorExtra1 The extra rotation in degrees applied last.
     * @param useSmall            Whether the smaller target size is used for sampling.
     * @return The decoded bitmap or {@code null} if it could not be decoded or transformed.
     */
    public static Bitmap decodeByteArrayTransformed(final byte[] value,
            int degrees, int isMirror, int degreesMirrorExtra1, boolean useSmall) {
        if (value == null) {
            return null;
        }
        Bitmap bitmap = null;
        int retry = 1;
        int sampleSize = -1;
        do {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(value, 0, value.length, options);
                if (options.mCancel || options.outWidth == -1
                        || options.outHeight == -1) {
                    return null;
                }
                if (sampleSize == -1) {
                    options.inSampleSize =
                            ImageUtil.computeSampleSizeForQuality(options.outWidth,options.outHeight,useSmall);
                    sampleSize = options.inSampleSize;
                }else {
                    sampleSize *= 2;
                    options.inSampleSize = sampleSize;
                }
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeByteArray(value, 0, value.length, options);
                retry = 0;
            } catch (OutOfMemoryError ex) {
            }
        }  while (retry != 0);

        // The block is entered for any nonzero argument, and the three steps compose as M =
        // R_extra · Mirror · R_degrees. A point is therefore rotated by degrees first, then
        // mirrored, then rotated by the extra angle.
        if (degrees != 0 || isMirror != 0 || degreesMirrorExtra1 != 0) {
            final Matrix m = new Matrix();
            // x' = width - x flips horizontally. drawTransformed later shifts the mapped box to
            // the origin, so only the flip matters here, not the translation.
            float[] a = new float[]{
                    -1, 0, bitmap.getWidth(),
                    0, 1, 0,
                    0, 0, 1
            };
            // Only exactly 1 mirrors; other nonzero values enter the block but leave the matrix
            // unmirrored.
            if (isMirror == 1) {
                m.setValues(a);
            }
            if (degrees != 0) {
                m.preRotate(degrees);
            }
            if (degreesMirrorExtra1 != 0) {
                m.postRotate(degreesMirrorExtra1);
            }
            final Bitmap result = drawTransformed(bitmap,
                    0, 0, bitmap.getWidth(), bitmap.getHeight(), m);
            // The decoded bitmap is recycled unconditionally, so a failed allocation in
            // drawTransformed makes the method return null.
            bitmap.recycle();
            bitmap = result;
        }

        return bitmap;
    }

    /**
     * The parameter order is width, degrees, height. There is one decode attempt, and an
     * OutOfMemoryError returns null instead of retrying.
     */
    public static Bitmap decodeByteArrayRotated(final byte[] value,
            int target_width, int degrees, int target_height) {
        if (value == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(value, 0, value.length, options);
            if (options.mCancel || options.outWidth == -1
                    || options.outHeight == -1) {
                return null;
            }
            // calculateInSampleSize reads target_width as a minimum side length and target_height
            // as a maximum pixel count.
            options.inSampleSize = calculateInSampleSize(options, target_width, target_height);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            // ARGB_4444 uses two bytes per pixel; drawTransformed reuses the decoded config for
            // the rotated copy.
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            bitmap = BitmapFactory.decodeByteArray(value, 0, value.length, options);
            if (degrees == 0) {
                return bitmap;
            }
        } catch (OutOfMemoryError ex) {
            return null;
        }
        final Matrix m = new Matrix();
        m.setRotate(degrees);
        final Bitmap result = drawTransformed(bitmap,
                0, 0, bitmap.getWidth(), bitmap.getHeight(), m);
        // The unrotated bitmap is recycled even if the rotated copy could not be allocated.
        bitmap.recycle();
        bitmap = result;
        return bitmap;
    }

    /**
     * Bitmap.getConfig returns null for bitmaps in a non-public format, and createBitmap needs a
     * concrete config.
     */
    private static Bitmap.Config getConfigOrDefault(final Bitmap source) {
        Bitmap.Config config = source.getConfig();
        return config != null ? config : Bitmap.Config.ARGB_8888;
    }

    /**
     * A null parentDir writes into the app's cache directory; otherwise a missing directory is
     * created, and null is returned if that fails.
     */
    public File saveBytes(byte[] data, String parentDir, String fileName,
            Bitmap.CompressFormat format, String location) {
        if (parentDir == null) {
            parentDir = context.getCacheDir().getAbsolutePath();
        } else {
            File parentFile = new File(parentDir);
            if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
                return null;
            }
        }
        File file = null;
        FileOutputStream fos = null;

        try {
            // The extension follows only the format argument: .png for PNG and .jpg for everything
            // else.
            String fullName = format == Bitmap.CompressFormat.PNG ? fileName + ".png" : fileName + ".jpg";
            file = new File(parentDir, fullName);
            fos = new FileOutputStream(file);
            // Data is written in every format. null is returned if opening or writing fails.
            fos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            closeSilently(fos);
        }
        return file;
    }


    /**
     * The directory handling is the same as in saveBytes.
     */
    public File saveBitmap(Bitmap bitmap, String parentDir, String fileName, Bitmap.CompressFormat format, String location) {
        if (parentDir == null) {
            parentDir = context.getCacheDir().getAbsolutePath();
        } else {
            File parentFile = new File(parentDir);
            if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
                return null;
            }
        }
        boolean saveOk = false;
        File file = null;
        FileOutputStream fos = null;

        try {
            String fullName = format == Bitmap.CompressFormat.PNG ? fileName + ".png" : fileName + ".jpg";
            file = new File(parentDir, fullName);
            fos = new FileOutputStream(file);
            // Compressed at quality 90 in every format. Returns null unless compress reported
            // success.
            saveOk = bitmap.compress(format, 90, fos);
        } catch (Exception e) {
            saveOk = false;
            e.printStackTrace();
        } finally {
            closeSilently(fos);
        }
        // A file that was opened but not fully compressed is still left on disk; only the return
        // value signals the failure.
        return saveOk ? file : null;
    }

    /**
     * Scales so that the shorter side equals size, then centres the image and crops the longer
     * side. For 400x300 with size 200, the scale is max(0.5, 0.667), the drawn size is 267x200,
     * and the shift of (200 - 267) / 2 = -33.5 shows the middle.
     */
    public static Bitmap cropCenterSquare(Bitmap source, int size, boolean recycle) {
        int w = source.getWidth();
        int h = source.getHeight();
        int min = Math.min(w, h);
        // A square image no larger than size is returned as it is, and is not recycled even when
        // recycle is set.
        if (w == h && min <= size) {
            return source;
        }
        // Capping size at the shorter side keeps the crop from enlarging the image.
        size = Math.min(size, min);
        float scale = Math.max((float) size / source.getWidth(), (float) size / source.getHeight());
        Bitmap target = Bitmap.createBitmap(size, size, getConfigOrDefault(source));
        int width = Math.round(scale * source.getWidth());
        int height = Math.round(scale * source.getHeight());
        Canvas canvas = new Canvas(target);
        canvas.translate((size - width) / 2.0f, (size - height) / 2.0f);
        canvas.scale(scale, scale);
        Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);
        if (recycle) {
            source.recycle();
        }
        return target;
    }

    /**
     * Builds the same matrix as decodeByteArrayTransformed: rotate, then mirror when isMirror is
     * 1, then the extra rotation. The source is recycled only when the new bitmap was allocated;
     * otherwise the source comes back unchanged.
     */
    private static Bitmap rotateFlipBitmap(Bitmap originBmp, int cameraOrientation, int isMirror, int action_orient) {
        Matrix m = new Matrix();
        float[] a = new float[]{
                -1, 0, originBmp.getWidth(),
                0, 1, 0,
                0, 0, 1
        };
        if (isMirror == 1) {
            m.setValues(a);
        }
        if (cameraOrientation != 0) {
            m.preRotate(cameraOrientation);
        }
        if (action_orient != 0) {
            m.postRotate(action_orient);
        }
        Bitmap result = drawTransformed(originBmp,
                0, 0, originBmp.getWidth(), originBmp.getHeight(), m);
        if (result != null) {
            originBmp.recycle();
            originBmp = result;
        }
        return originBmp;
    }

    public static Bitmap rotateBitmapByOrientation(Bitmap originBmp, int cameraOrientation, int isMirror, int outOrientation, int layout_orient) {
        // layout_orient is reduced modulo 360 before ConcreteTimedCache.adjustDegrees combines it
        // with outOrientation.
        int action_orient = ConcreteTimedCache.adjustDegrees(outOrientation, layout_orient % 360);

        // The combined angle is applied only to mirrored images; unmirrored ones get only
        // cameraOrientation, because 0 is passed as the extra rotation.
        if (cameraOrientation != 0 || isMirror != 0 || action_orient != 0) {
            if (isMirror == 0) {
                originBmp = rotateFlipBitmap(originBmp, cameraOrientation, isMirror, 0);
            } else {
                originBmp = rotateFlipBitmap(originBmp, cameraOrientation, isMirror, action_orient);
            }
        }
        return originBmp;
    }

    /**
     * Multiplies the shared transformMatrix on the right by a rotation about the axis (x, y, z),
     * so the new rotation acts on coordinates before the earlier ones. The product goes into the
     * scratch half first because multiplyMM's result must not overlap its inputs.
     */
    private static void rotate(float degrees, float x, float y, float z) {
        if (degrees != 0.0f) {
            float[] temp = rotateTempMatrix;
            android.opengl.Matrix.setRotateM(temp, 0, degrees, x, y, z);
            android.opengl.Matrix.multiplyMM(temp, 16, transformMatrix, 0, temp, 0);
            System.arraycopy(temp, 16, transformMatrix, 0, 16);
        }
    }

    private static void rotateAroundZ(int degrees) {
        if (degrees != 0) {
            rotate(degrees, 0, 0, 1);
        }
    }

    public static float[] computeTextureMatrix(Bitmap bitmap, int degrees, int isMirror, int originDegrees,
            int myUIDegrees) {
        // The UI angle is reduced modulo 360 and combined with originDegrees; the combined angle
        // is used only for mirrored images.
        int degreesForTex = (myUIDegrees % 360);
        int tmpDegreesForTex = ConcreteTimedCache.adjustDegrees(originDegrees, degreesForTex);
        // Resetting to identity makes each call independent of the previous one.
        android.opengl.Matrix.setIdentityM(transformMatrix, 0);
        rotateAroundZ(degrees);
        if (isMirror % 2 == 1) {
            // scaleM also multiplies on the right, so the flip applies to coordinates before the
            // rotation. For example, a rotation of 90 flips Y and a rotation of 180 flips X.
            if (degrees % 180 == 0) {
                android.opengl.Matrix.scaleM(transformMatrix, 0, -1, 1, 1);
            } else {
                android.opengl.Matrix.scaleM(transformMatrix, 0, 1, -1, 1);
            }
            if (tmpDegreesForTex != 0) {
                if (tmpDegreesForTex % 180 == 0) {
                    rotateAroundZ(tmpDegreesForTex);
                } else {
                    // Angles that are not multiples of 180 get 180 added modulo 360, so 90 becomes
                    // 270 and 270 becomes 90, turning the other way on a mirrored image.
                    tmpDegreesForTex += 180;
                    rotateAroundZ(tmpDegreesForTex % 360);
                }
            }
        }
        // The returned array is the shared static field, not a copy.
        return transformMatrix;
    }

    /**
     * Rotates JPEG bytes with ConcreteTimedCache.rotateJpeg, passing the current EXIF orientation
     * and an angle combined from degrees and the UI angle. Any Throwable returns the input array
     * unchanged.
     */
    public static byte[] rotateImageBytes(byte[] imgData, int degrees, int myUIDegrees) {
        byte[] result = imgData;
        try {
            int value = ExifOrientation.getExifOrientation(imgData);
            int tempDeg = (myUIDegrees % 360);
            tempDeg = ConcreteTimedCache.adjustDegrees(degrees, tempDeg);
            result = ConcreteTimedCache.rotateJpeg(result, value, tempDeg);
        } catch (Throwable throwable) {
            // keep the original bytes on failure
        }
        return result;
    }

    /**
     * Stretches the resource to exactly width x height without keeping its aspect ratio;
     * decodeResource's density scaling happens first and is then overridden by the stretch.
     */
    public static Bitmap decodeResourceScaled(Resources res, int id, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bmp = BitmapFactory.decodeResource(res, id, opts);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bmp,
                new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                new Rect(0, 0, width, height),
                paint);
        bmp.recycle();
        return result;
    }

    /**
     * A bounds-only pass feeds computeSampleSizeForBounds when inSample is set; otherwise the file
     * is decoded at full size.
     */
    private static Bitmap decodeFileSampled(String pathFile, boolean inSample,
            int maxTargetWidth, int maxTargetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathFile, options);
        if (inSample) {
            options.inSampleSize = computeSampleSizeForBounds(options.outWidth, options.outHeight,
                    maxTargetWidth, maxTargetHeight);
        } else {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathFile, options);
    }

    /**
     * Decodes at full size, rotates by the EXIF orientation, then scales so that the longer side
     * is at most maxTargetHeight and the shorter side at most maxTargetWidth. For 4000x3000 with
     * 1920 and 1080, the scales are 1080/4000 = 0.27 and 1920/3000 = 0.64, giving 0.27 and
     * 1080x810. An empty path, a missing file, an exception or running out of memory returns null.
     */
    public static Bitmap decodeFileCorrected(String file,
            int maxTargetWidth, int maxTargetHeight) {
        System.currentTimeMillis();
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(file)) {
            File f = new File(file);
            if (f.exists()) {
                try {
                    bitmap = decodeFileSampled(file, false, maxTargetWidth, maxTargetHeight);
                    if (bitmap != null) {
                        int orientation = 0;
                        try {
                            ExifInterface exif = new ExifInterface(file);
                            if (exif != null) {
                                int exifOrientation = exif.getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION, 0);
                                // Flipped and transposed orientations fall to default and leave
                                // the rotation at 0.
                                switch (exifOrientation) {
                                    case ExifInterface.ORIENTATION_ROTATE_90: {
                                        orientation = 90;
                                        break;
                                    }
                                    case ExifInterface.ORIENTATION_ROTATE_180: {
                                        orientation = 180;
                                        break;
                                    }
                                    case ExifInterface.ORIENTATION_ROTATE_270: {
                                        orientation = 270;
                                        break;
                                    }
                                    case ExifInterface.ORIENTATION_UNDEFINED:
                                    case ExifInterface.ORIENTATION_NORMAL: {
                                        orientation = 0;
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            //do nothing
                        }
                        if (orientation != 0) {
                            // rotateBitmap recycles the unrotated bitmap once the rotated one
                            // exists.
                            bitmap = rotateBitmap(bitmap, orientation, true);
                        }
                        float smallScore = (float) maxTargetHeight / Math.max(
                                bitmap.getWidth(), bitmap.getHeight());
                        float largeScore = (float) maxTargetWidth / Math.min(
                                bitmap.getWidth(), bitmap.getHeight());
                        // The minimum of the two scales satisfies both limits; if both are above
                        // 1, the image is enlarged.
                        float scale = Math.min(smallScore, largeScore);
                        int width = (int) (bitmap.getWidth() * scale);
                        int height = (int) (bitmap.getHeight() * scale);
                        bitmap = scaleBitmap(bitmap, width, height, true);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    /**
     * Computes a sample size from the smaller of the rounded side ratios, then increases it
     * until the sampled image has at most twice the pixels of the target size.
     *
     * @param width The original image's width.
     *
     * @param height The original image's height.
     *
     * @param targetWidth The target width.
     *
     * @param targetHeight The target height.
     *
     * @return The sample size.
     */
    public static int computeSampleSizeForBounds(int width, int height,
            int targetWidth, int targetHeight) {
        // For 4000x3000 with a 1000x1000 target, the ratios are 3 and 4, so the start is 3.
        // 12,000,000 / 9 is about 1.33 million, within the 2,000,000 cap, so the result is 3.
        // Images inside the target return 1.
        int initialSize = 1;
        if (height > targetHeight || width > targetWidth) {
            int heightRatio = Math.round((float)height / targetHeight);
            int widthRatio = Math.round((float)width / targetWidth);
            initialSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            float totalPixels = width * height;
            final float totalReqPixelsCap = targetHeight * targetWidth * 2;
            // Each step raises the sample size by 1, not by a power of 2.
            while (totalPixels / (initialSize * initialSize) > totalReqPixelsCap) {
                initialSize++;
            }
        }
        return initialSize;
    }

    /**
     * @param src     the bitmap need to scale.
     * @param width   of the new bitmap.
     * @param height  of the new bitmap.
     * @param recycle whether recycle the source bitmap.
     * @return new bitmap scaled from src bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height, boolean recycle) {
        if (src == null) {
            return null;
        }
        // filter false uses nearest-neighbour sampling. createScaledBitmap can return src itself
        // when the size matches, so src is recycled only when a new bitmap came back.
        Bitmap dest = Bitmap.createScaledBitmap(src, width, height, false);
        if (recycle && dest != null && dest != src) {
            recycleBitmap(src);
        }
        return dest;
    }

    /**
     * @param src     the bitmap need to rotate.
     * @param degrees rotation degrees.
     * @param recycle whether recycle the source bitmap.
     * @return new bitmap rotated from src bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap src, int degrees, boolean recycle) {
        // Negative angles, a null source, 0 and 360 all return src unchanged.
        if (degrees < 0 || src == null) {
            return src;
        }
        if (src == null) {
            return null;
        }

        if (degrees == 0 || degrees == 360) {
            return src;
        }

        Matrix matrix = new Matrix();
        // The rotation is about the centre; createBitmap sizes the result to the rotated bounds
        // and filters because of the true argument.
        matrix.setRotate(degrees, src.getWidth() / 2.0f, src.getHeight() / 2.0f);
        Bitmap dest = null;
        try {
            dest = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
                    matrix, true);
            if (recycle && dest != src) {
                recycleBitmap(src);
            }
            return dest;
        } catch (OutOfMemoryError err) {
            return dest;
        }
    }

    /**
     * @param bitmap the bitmap need to recycle.
     * @return true if we recycle the bitmap.
     */
    public static boolean recycleBitmap(Bitmap bitmap) {
        // Null and already recycled bitmaps return false, so repeated calls are harmless.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        bitmap.recycle();
        return true;
    }
}
