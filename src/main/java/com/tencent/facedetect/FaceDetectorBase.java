/*
 * Template for face detectors: start stores the context and calls onStart, detect hands the bitmap
 * to onDetect, and subclasses record results in faceRects, eyeRects and faceFound. The getters
 * return the lists themselves, which a later detect may clear.
 */
package com.tencent.facedetect;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别器基类
 * 
 * 
 */

public abstract class FaceDetectorBase {

    protected List faceRects = new ArrayList();
    protected List eyeRects = new ArrayList();

    protected boolean faceFound;

    protected Context mContext;

    protected abstract void onStart();

    protected abstract void onDetect(Bitmap bitmap);

    public final void start(Context context) {
        mContext = context;

        System.currentTimeMillis();
        onStart();
    }

    public final boolean isFaceFound() {
        return faceFound;
    }

    public final void detect(Bitmap srcBitmap) {

        System.currentTimeMillis();

        onDetect(srcBitmap);

    }

    public List getFaceRects() {
        return faceRects;
    }

    public List getEyeRects() {
        return eyeRects;
    }

}
