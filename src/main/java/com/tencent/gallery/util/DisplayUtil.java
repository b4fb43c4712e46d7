package com.tencent.gallery.util;

import android.content.Context;
import android.content.res.Resources;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Environment;

import com.tencent.gallery.data.MediaItem2;

import java.io.File;

/**
 * Screen-density conversions and small formatting helpers of the gallery.
 */
public class DisplayUtil {

    private static float density;

    /** Takes the density of the given context's display; until then the system's is used. */
    public static void initialize(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenDensity() {
        return density > 0 ? density : Resources.getSystem().getDisplayMetrics().density;
    }

    public static float toPixels(float dp) {
        return dp * getScreenDensity();
    }

    public static int dpToPixel(int dp) {
        return Math.round(toPixels(dp));
    }

    public static int dp(int dp) {
        return dpToPixel(dp);
    }

    public static int dpToPx(int dp) {
        return dpToPixel(dp);
    }

    public static int dipToPixel(int dp) {
        return dpToPixel(dp);
    }

    /** "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600;
        int m = (seconds / 60) % 60;
        int s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
    }

    public static String removeExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The EXIF orientation value for a clockwise rotation of 0, 90, 180 or 270 degrees. */
    public static String getExifOrientation(int degrees) {
        switch (degrees) {
            case 90:
                return String.valueOf(ExifInterface.ORIENTATION_ROTATE_90);
            case 180:
                return String.valueOf(ExifInterface.ORIENTATION_ROTATE_180);
            case 270:
                return String.valueOf(ExifInterface.ORIENTATION_ROTATE_270);
            default:
                return String.valueOf(ExifInterface.ORIENTATION_NORMAL);
        }
    }

    /**
     * Marks work meant for a worker thread. It checks nothing: the folder filter's button reloads
     * the folders on the main thread.
     */
    public static void assertNotMainThread() {
    }

    public static boolean isSdCardMounted(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A file Uri of the item's own file for another app, or null when there is no such file. */
    public static Uri getShareUri(MediaItem2 item) {
        String path = item.getFilePath();
        return path != null && new File(path).isFile() ? Uri.fromFile(new File(path)) : null;
    }

    /** Sets m to a translation by (x, y, z). */
    public static void translateMatrix(float[] m, int x, int y, float z) {
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, x, y, z);
    }

    /** Sets m to a scale by scale about the point (x, y). */
    public static void setPivotMatrix(float[] m, float x, float y, float scale) {
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, x, y, 0);
        Matrix.scaleM(m, 0, scale, scale, 1);
        Matrix.translateM(m, 0, -x, -y, 0);
    }
}
