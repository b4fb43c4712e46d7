package com.tencent.PhotoEditor;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the older saver.
 */
public class BitmapUtils {
	/** Wraps a bitmap as an image for the filters. */
	public static TextureImage toImage(Bitmap bitmap) {
		return new TextureImage(bitmap);
	}
}
