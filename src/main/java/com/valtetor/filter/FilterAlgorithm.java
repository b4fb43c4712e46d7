package com.valtetor.filter;

import android.graphics.Bitmap;

/**
 * The CPU image routines of image_filter_sdk, working on QImage pixels.
 */
public class FilterAlgorithm {
    static {
        System.loadLibrary("image_filter_sdk");
    }

    public static native void nativeInitialize();

    public static native void nativeUnInitialize();

    public static native void nativeLENS(QImage input, QImage output);

    public static native void nativeFilterFlash(QImage image, Bitmap flash);

    public static native void nativeFilterFlash(QImage input, QImage output, Bitmap overlay);

    public static native void nativeFilterHDR(QImage input, QImage output, float strength, float range);

    public static native void nativeFilterText(QImage input, QImage output);

    public static native void nativeFilterPeople(QImage input, QImage output, Bitmap overlay);

    public static native void nativeUpdateRGBHistogram(QImage image);
}
