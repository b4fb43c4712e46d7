/*
 * Declares static native image operations on Android bitmaps, all implemented in the JNI library
 * that the class loads when it is first initialized. Callers pass bitmaps, byte or int arrays,
 * MRect regions and double strength values. The Java side keeps no state of its own, so anything
 * that must persist between calls lives on the native side.
 */
package com.garbelix.face;

import android.graphics.Bitmap;

public class Algorithm {
	public static native void nativeSetMask(byte[] maskArray,int maskWidth,int maskHeight,int maxBorder);
	public static native void nativeRemoveMoles(Bitmap bmp,Bitmap bmpNutI,MRect mRect,double c);
	public static native void nativeEnlargeEye(Bitmap bmp,MRect rect,double c);
	public static native void nativeLightPouch(Bitmap bmp,MRect rect1,MRect rect2,double c);
	public static native void nativeGlobalWhiten(Bitmap bmp,double c);
	public static native void nativeSkinColor(Bitmap mbitmap,double degree);
	public static native void nativeFaceFlash(Bitmap originMapBitmap,int width_height);
	public static native void nativeSlimFace(Bitmap mBitmap,MRect leftMouthRect,double slimFactors);
	public static native void nativeWhitenAndColorfulFace(Bitmap mBitmap,MRect mMouthRect,MRect mEyeRect,double degree);
    public static native void nativeStartTimer(String tag);
    public static native void nativePauseTimer(String tag);
    public static native void nativePrintTime();
    public static native void nativeSmoothSkin(Bitmap bitmap, MRect mouthRect, MRect eyeRect,double lightening,double smoothing);
    public static native void nativeClear();
    public static native void nativeSetPerfectSkinMask(Bitmap mask);
    public static native void nativeSetFaceFlash(byte[] rect);
    /**
     * Overload of the rectangle-only nativeLightPouch above, taking two mask bitmaps and three
     * rectangles. The JNI binding tells the two apart by their parameter signatures.
     */
    public static native void nativeLightPouch(Bitmap bmp, Bitmap mask1, Bitmap mask2, MRect rect1, MRect rect2, MRect rect3, double degree);
    //SlimFaceAndEnlargeEye Mouth,Eye
    public static native void nativeSlimFaceAndEnlargeEye(Bitmap mBitmap,double slimDegree, double enlargeDegree,MRect mMouthRect,MRect mEyeRect);
    public static native void nativeSkinColorAndFlashAndSmoothSkin(Bitmap mbitmap, double whiteDegree, double flashDegree, double smoothSkinDegree, int mouthType,MRect mouthRect,MRect eyeRect);
    
    public static native int[] nativeGetPouchMaskPointsAndRect(int[] rawPixels,Bitmap bitmap, MRect eyeRect);
	static{
		System.loadLibrary("image_filter_jni");
	}	

 
   
}
