/*
 * Drawable item stretched over a given rectangle, which also serves as its bounds.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class DrawableItem extends WatermarkItem
{
	Drawable drawable;

	public DrawableItem(Drawable drawable, RectF rectF, boolean isSquare)
	{
		super(isSquare);
		this.drawable = drawable;
		Rect rect = new Rect();
		// The drawable takes integer bounds, so fractional edges are truncated toward zero, while
		// the item keeps the float rectangle for sizing.
		rect.set((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom);
		if (this.drawable != null)
			this.drawable.setBounds(rect);
		this.bounds.set(rectF);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// A null drawable draws nothing but still reports its bounds.
		if (this.drawable != null)
			this.drawable.draw(canvas);
	}
}
