/*
 * Runnable carrying an image, refresh flag and display rect to the holder's view; postBitmap
 * builds and queues one per animation step.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

/**********************************************************************
 * BitmapApplier 用于把新的图片和显示区域交给当前的PhotoView显示
 * *********************************************************************
 */
class BitmapApplier implements Runnable {

	final TextureHolder owner;
	final EditImage bitmap;
	final boolean fullRefresh;
	final RectF rect;

	BitmapApplier(TextureHolder holder, EditImage image, boolean refreshAll, RectF displayRect) {
		owner = holder;
		bitmap = image;
		fullRefresh = refreshAll;
		rect = displayRect;
	}

	public void run() {
		// A null image leaves the picture as it is and only moves the rect, which is how
		// intermediate steps are posted.
		if (bitmap != null)
			owner.view.setImage(bitmap, fullRefresh);
		owner.view.setDisplayRect(rect);
	}
}
