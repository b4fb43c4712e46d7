/*
 * Bitmap item whose bounds are the bitmap's size placed at (x, y).
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapItem extends WatermarkItem {
	Bitmap bitmap;

	public BitmapItem(Bitmap bitmap, float x, float y, boolean isSquare) {
		super(isSquare);
		this.bitmap = bitmap;
		// A null bitmap leaves empty bounds at the origin and draws nothing, so it adds nothing to
		// the rendered size.
		if (this.bitmap != null)
			this.bounds.set(x, y,
					x + this.bitmap.getWidth(), y
					+ this.bitmap.getHeight());
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (this.bitmap != null)
			canvas.drawBitmap(this.bitmap, this.bounds.left, this.bounds.top,
					this.paint);
	}
}
