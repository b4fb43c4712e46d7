/*
 * Base for each drawable piece of a watermark: float bounds in layout units, an anti-aliased paint
 * with bitmap filtering and dither, and onDraw.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class WatermarkItem {
	RectF bounds = new RectF();
	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	boolean visible;

	abstract public void onDraw(Canvas canvas);

	public RectF getBounds() {
		return this.bounds;
	}

	public WatermarkItem(boolean visible) {
		// Each subclass passes its isSquare argument here.
		this.visible = visible;
		this.paint.setAntiAlias(true);
	}
}
