package com.valtetor.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * A picture held as ARGB ints, one per pixel, row by row. The native routines of
 * image_filter_sdk read and write mPixels, mWidth and mHeight directly.
 */
public class QImage {
    int[] mPixels;
    int mWidth;
    int mHeight;

    public QImage() {
    }

    public QImage(int width, int height) {
        CreateImage(width, height, 4);
    }

    /** Allocates a cleared picture; channels is 4 (ARGB) for every caller. */
    public void CreateImage(int width, int height, int channels) {
        mWidth = width;
        mHeight = height;
        mPixels = new int[width * height];
    }

    /** Takes the bitmap's size and pixels. */
    public void CreateImage(Bitmap bitmap) {
        CreateImage(bitmap.getWidth(), bitmap.getHeight(), 4);
        bitmap.getPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
    }

    public static QImage Bitmap2QImage(Bitmap bitmap) {
        QImage image = new QImage();
        image.CreateImage(bitmap);
        return image;
    }

    /** Decodes the first len bytes of a JPEG; null when they are no picture. */
    public static QImage DecompressJPEG(byte[] data, int len) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, len);
        if (bitmap == null) {
            return null;
        }
        QImage image = Bitmap2QImage(bitmap);
        bitmap.recycle();
        return image;
    }

    public byte[] CompressJPEG(int quality) {
        Bitmap bitmap = ToBitmap();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    public Bitmap ToBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        ToBitmap(bitmap);
        return bitmap;
    }

    /**
     * Writes the pixels into an ARGB_8888 bitmap of the same size, mutable or not (the saver hands
     * it immutable copies): they go in as the bitmap stores them.
     */
    public void ToBitmap(Bitmap bitmap) {
        Bitmap pixels = Bitmap.createBitmap(mPixels, mWidth, mHeight, Bitmap.Config.ARGB_8888);
        ByteBuffer buffer = ByteBuffer.allocate(pixels.getByteCount());
        pixels.copyPixelsToBuffer(buffer);
        pixels.recycle();
        buffer.rewind();
        bitmap.copyPixelsFromBuffer(buffer);
    }

    public void CopyPixels(int[] dst, int offset) {
        System.arraycopy(mPixels, 0, dst, offset, mWidth * mHeight);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void Dispose() {
        mPixels = null;
        mWidth = 0;
        mHeight = 0;
    }

    /** Turns the picture clockwise by 90, 180 or 270 degrees; other angles leave it as it is. */
    public void nativeRotate(int degree) {
        degree = ((degree % 360) + 360) % 360;
        if (degree == 0 || degree % 90 != 0) {
            return;
        }
        int w = mWidth;
        int h = mHeight;
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = mPixels[y * w + x];
                if (degree == 90) {
                    out[x * h + (h - 1 - y)] = p;
                } else if (degree == 180) {
                    out[(h - 1 - y) * w + (w - 1 - x)] = p;
                } else {
                    out[(w - 1 - x) * h + y] = p;
                }
            }
        }
        mPixels = out;
        if (degree != 180) {
            mWidth = h;
            mHeight = w;
        }
    }

    /** Mirrors the picture left to right and/or top to bottom. */
    public void flip(boolean horizontal, boolean vertical) {
        int[] out = new int[mPixels.length];
        for (int y = 0; y < mHeight; y++) {
            int sy = vertical ? mHeight - 1 - y : y;
            for (int x = 0; x < mWidth; x++) {
                int sx = horizontal ? mWidth - 1 - x : x;
                out[y * mWidth + x] = mPixels[sy * mWidth + sx];
            }
        }
        mPixels = out;
    }

    /** Keeps the given rectangle, clipped to the picture. */
    public void crop(int left, int top, int width, int height) {
        left = Math.max(0, left);
        top = Math.max(0, top);
        width = Math.min(width, mWidth - left);
        height = Math.min(height, mHeight - top);
        if (width <= 0 || height <= 0) {
            return;
        }
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(mPixels, (top + y) * mWidth + left, out, y * width, width);
        }
        mPixels = out;
        mWidth = width;
        mHeight = height;
    }

    /** Draws the bitmap over the picture with its top left corner at (x, y), by its alpha. */
    public void alphaMix(Bitmap bitmap, int x, int y) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int[] src = new int[bw * bh];
        bitmap.getPixels(src, 0, bw, 0, 0, bw, bh);
        for (int j = 0; j < bh; j++) {
            int ty = y + j;
            if (ty < 0 || ty >= mHeight) {
                continue;
            }
            for (int i = 0; i < bw; i++) {
                int tx = x + i;
                if (tx < 0 || tx >= mWidth) {
                    continue;
                }
                int s = src[j * bw + i];
                int a = s >>> 24;
                int d = mPixels[ty * mWidth + tx];
                int r = (((s >> 16) & 0xff) * a + ((d >> 16) & 0xff) * (255 - a)) / 255;
                int g = (((s >> 8) & 0xff) * a + ((d >> 8) & 0xff) * (255 - a)) / 255;
                int b = ((s & 0xff) * a + (d & 0xff) * (255 - a)) / 255;
                mPixels[ty * mWidth + tx] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    /** Converts an NV21 camera frame (a Y plane, then interleaved V and U at half size) to ARGB. */
    public void YUV420sp2RGB(byte[] yuv, int width, int height) {
        if (mPixels == null || mWidth != width || mHeight != height) {
            CreateImage(width, height, 4);
        }
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (0xff & yuv[j * width + i]) - 16);
                if ((i & 1) == 0) {
                    v = (0xff & yuv[uvp++]) - 128;
                    u = (0xff & yuv[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                mPixels[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 262143 ? 262143 : value);
    }
}
