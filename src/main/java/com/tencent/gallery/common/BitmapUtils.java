package com.tencent.gallery.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tencent.camera.tool.enums.FileType;

/**
 * Bitmap helpers of the gallery.
 */
public class BitmapUtils {
    /** The type a file name's ending tells (lower case), or null. */
    public static FileType getFileTypeByName(String name) {
        if (name == null) return null;
        String lower = name.toLowerCase();
        for (FileType type : FileType.values()) {
            if (lower.endsWith(type.name().toLowerCase())) return type;
        }
        return null;
    }

    /** The bitmap turned by the degrees; with recycle the source is recycled when a copy is made. */
    public static Bitmap rotateBitmap(Bitmap source, int degrees, boolean recycle) {
        if (degrees % 360 == 0 || source == null) return source;
        Matrix m = new Matrix();
        m.setRotate(degrees);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        if (recycle && result != source) source.recycle();
        return result;
    }

    /** The bitmap scaled down so that its longer side is at most maxSize. */
    public static Bitmap scaleBitmap(Bitmap source, int maxSize, boolean recycle) {
        if (source == null) return null;
        float scale = (float) maxSize / Math.max(source.getWidth(), source.getHeight());
        if (scale >= 1f) return source;
        Bitmap result = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        if (recycle && result != source) source.recycle();
        return result;
    }
}
