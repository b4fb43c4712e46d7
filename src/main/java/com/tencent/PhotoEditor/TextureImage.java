package com.tencent.PhotoEditor;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * An ARGB image the older saver's filters read and write.
 */
public class TextureImage {
	private Bitmap bitmap;

	public TextureImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/** Makes every pixel transparent. */
	public void clear() {
		bitmap.eraseColor(Color.TRANSPARENT);
	}

	/** Takes the other image's pixels, and its size when that differs. */
	public void copyFrom(TextureImage other) {
		bitmap = other.bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}
}
