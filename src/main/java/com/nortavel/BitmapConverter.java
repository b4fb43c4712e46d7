package com.nortavel;

import android.graphics.Bitmap;

/**
 * Converts an Android Bitmap to a Mat and back through native calls.
 */
public class BitmapConverter {
	public static Mat fromBitmap(Bitmap bitmap) {
		long addr = OpenCvJni.nBitmapToMat(bitmap);
		return new Mat(addr);
	}

	public static boolean toBitmap(Mat m, Bitmap b) {
		return OpenCvJni.nMatToBitmap(m.getNativeAddr(), b);
	}
}
