/*
 * Solid filled rectangle item in a single color; its bounds are the rectangle itself, so it counts
 * toward the rendered bitmap size.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RectItem extends WatermarkItem {
	public RectItem(RectF rect, int color, boolean isSquare) {
		super(isSquare);
		this.bounds.set(rect);
		this.paint.setColor(color);
		this.paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawRect(this.bounds, this.paint);
	}
}
