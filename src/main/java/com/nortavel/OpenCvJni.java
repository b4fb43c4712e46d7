/*
 * Declares the static native methods behind Mat, CascadeClassifier, ImgProc and BitmapConverter,
 * passing objects as long addresses. It loads android-opencv when the class is first used.
 */
package com.nortavel;

import android.graphics.Bitmap;

public class OpenCvJni {
	static {
		try {
			System.loadLibrary("android-opencv");
		} catch (UnsatisfiedLinkError ex) {
			// Rethrowing leaves the failure unchanged, so class initialization fails.
			throw ex;
		}
	}

	// /////////////////////////// Mat ///////////////////////////
	public static native long MatnMat();

	public static native void Matndelete(long self);

	/**
	 * Returns an array that Size.setFromArray reads as width then height.
	 */
	public static native double[] Matnsize(long nativeObj);

	public static native int Matntype(long nativeObj);

	public static native long Matnclone(long nativeObj);

	/**
	 * Mat.submat passes v1..v4 as left, top, width and height.
	 */
	public static native long Matnsubmat(long nativeObj, int v1, int v2,
			int v3, int v4);

	public static native long MatndataAddr(long nativeObj);

	public static native long Matnstep1(long nativeObj);

	public static native long Matnstep1(long nativeObj, int k);

	public static native void Matnrelease(long self);

	public static native long nBitmapToMat(Bitmap bitmap);

	/**
	 * Its boolean result is returned as-is by BitmapConverter.toBitmap.
	 */
	public static native boolean nMatToBitmap(long nativeObj, Bitmap bitmap);

	public static native void detect(String path1, String path2,
			String outpath1);

	public static native void Coreline2(long nativeObj, double v1, double v2,
			double v3, double v4, double v5, double v6, double v7, double v8,
			int v9);

	public static native long ImgProcgetRotationMatrix2D0(double centerX,
			double centerY, double angle, double scale);

	public static native void ImgProcwarpAffine3(long src, long dst, long M,
			double dsize_width, double dsize_height);

	public static native void ImgProccvtColor0(long src, long dst, int code,
			int dstChannels);

	public static native int Matnrows(long nativeObj);

	public static native int Matncols(long nativeObj);

	public static native long CaccadeCascadeClassifier(String filename);

	public static native void CaccadeCascadedelete(long self);

	public static native void CaccadeCascadeload(long self, String filename);

	/**
	 * nObjOutLength is the faceNum limit; detections are written into objects four ints at a time,
	 * and the count is returned.
	 */
	public static native int CaccadedetectMultiScale1(long nativeObj,
			long image, int nObjOutLength, int[] objects, double scaleFactor,
			int minNeighbors, int flags, double minSize_width,
			double minSize_height);

	public static native boolean Caccadempty(long nativeObj);

}
