package com.tencent.PhotoEditor.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.facedetect.FaceDetectorBase;

/**
 * The one face-beauty engine of the face screens: it keeps the photo, finds its face and eyes once
 * and beautifies a copy of it with the current params through FaceBeautifier.
 */
public class FaceProcessor {
  private static FaceProcessor instance;
  private final Context context;
  private Bitmap faceBitmap;
  private Bitmap processedBitmap;
  private FaceDetectorBase detector;
  private FaceBeautyParams params = new FaceBeautyParams();
  private final FaceBeautifier beautifier = new FaceBeautifier();

  private FaceProcessor(Context context) {
    this.context = context.getApplicationContext();
  }

  public static synchronized FaceProcessor getInstance(Context context) {
    if (instance == null) {
      instance = new FaceProcessor(context);
    }
    return instance;
  }

  public void setParams(FaceBeautyParams params) {
    this.params = params;
  }

  public synchronized void setFaceBitmap(Bitmap bitmap) {
    faceBitmap = bitmap;
    processedBitmap = null;
    detector = null;
    beautifier.reset();
  }

  public Bitmap getFaceBitmap() {
    return faceBitmap;
  }

  public synchronized void detectFaceAndEyes() {
    FaceBeautifier.loadAssets(context);
    detector = FaceBeautifier.createFaceDetector(context);
    detector.detect(faceBitmap);
  }

  public boolean isFaceFound() {
    return detector != null && detector.isFaceFound();
  }

  /** The first face found, in photo pixels; null when there is none. */
  public Rect getFaceRect() {
    return isFaceFound() && detector.getFaceRects().size() > 0 ? (Rect) detector.getFaceRects().get(0) : null;
  }

  /** Beautifies a fresh copy of the photo with the current params; without a face only skin and flash change. */
  public synchronized Bitmap process() {
    if (faceBitmap == null) {
      return null;
    }
    if (detector == null) {
      detectFaceAndEyes();
    }
    Bitmap result = faceBitmap.copy(Bitmap.Config.ARGB_8888, true);
    beautifier.beautify(result, detector, params);
    processedBitmap = result;
    return result;
  }

  public synchronized Bitmap getProcessedBitmap() {
    return processedBitmap != null ? processedBitmap : faceBitmap;
  }

  /** Drops the photo and the results; the next screen starts again from setFaceBitmap. */
  public synchronized void release() {
    faceBitmap = null;
    processedBitmap = null;
    detector = null;
    beautifier.reset();
  }
}
