package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

/**
 * An editable ARGB image: the editor's buffers, whose pixels the effects read and write.
 */
public class EditImage {
    private Bitmap bitmap;

    private EditImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static EditImage create(int width, int height) {
        return new EditImage(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    public static EditImage fromBitmap(Bitmap source) {
        return new EditImage(source.copy(Bitmap.Config.ARGB_8888, true));
    }

    public static EditImage from(Bitmap source) {
        return fromBitmap(source);
    }

    public static EditImage copyOf(EditImage source) {
        return fromBitmap(source.bitmap);
    }

    public int width() {
        return bitmap.getWidth();
    }

    public int height() {
        return bitmap.getHeight();
    }

    public boolean isSameSize(EditImage other) {
        return other != null && width() == other.width() && height() == other.height();
    }

    /** Takes the other image's pixels, and its size when that differs. */
    public void copyFrom(EditImage other) {
        setBitmap(other.bitmap);
    }

    public void setBitmap(Bitmap source) {
        if (source.getWidth() == width() && source.getHeight() == height()) {
            int[] pixels = new int[width() * height()];
            source.getPixels(pixels, 0, width(), 0, 0, width(), height());
            bitmap.setPixels(pixels, 0, width(), 0, 0, width(), height());
        } else {
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    public int[] getPixels() {
        int[] pixels = new int[width() * height()];
        bitmap.getPixels(pixels, 0, width(), 0, 0, width(), height());
        return pixels;
    }

    public void setPixels(int[] pixels) {
        bitmap.setPixels(pixels, 0, width(), 0, 0, width(), height());
    }

    /** A bitmap of the image's pixels; the caller may recycle it (the editor's save does). */
    public Bitmap getBitmap() {
        return toBitmap();
    }

    /** A copy that the caller owns. */
    public Bitmap toBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Frees the pixels; the image is not used afterwards. */
    public void clear() {
        bitmap.recycle();
    }
}
