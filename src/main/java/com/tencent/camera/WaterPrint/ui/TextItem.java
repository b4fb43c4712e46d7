/*
 * Single-line text item placed inside a given rectangle and ellipsized when wider than it.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public class TextItem extends WatermarkItem {
	String text;
	String displayText;

	public TextItem(String text, RectF rectF, float textSize, int color,
			int align, boolean isSquare) {
		super(isSquare);

		this.text = text;
		if (this.text == null) {
			this.text = "";
		}
		this.displayText = this.text;
		this.paint.setTextSize(textSize);
		this.paint.setColor(color);

		// Truncation is based on the rectangle's width; when the text is cut it keeps one
		// character fewer than fits beside "...".
		if (this.paint.breakText(this.text, true, (int) rectF.width(), null) < this.text
				.length()) {
			String dotStr = "...";
			float dotWidth = this.paint.measureText(dotStr);
			int breakText = this.paint.breakText(this.text, true,
					(int) (rectF.width() - dotWidth), null);
			this.displayText = (this.text.substring(0, breakText - 1) + dotStr);
		}

		Rect rect = new Rect();
		this.paint.getTextBounds(this.displayText, 0, this.displayText.length(),
				rect);

		this.bounds.set(rect);
		// 5 centers horizontally at the rectangle's top, 6 centers vertically at its left, and 7
		// centers on both axes; other values leave the bounds around the origin.
		switch (align) {
		default:

			break;
		case 7:
			this.bounds.offsetTo(
					rectF.left + (rectF.width() - this.bounds.width()) / 2.0F,
					rectF.top + (rectF.height() - this.bounds.height()) / 2.0F);
			break;
		case 5:
			this.bounds.offsetTo(
					rectF.left + (rectF.width() - this.bounds.width()) / 2.0F,
					rectF.top);
			break;
		case 6:
			this.bounds.offsetTo(rectF.left, rectF.top
					+ (rectF.height() - this.bounds.height()) / 2.0F);
			break;
		}

	}

	@Override
	public void onDraw(Canvas canvas) {
		// Uses bounds.bottom as the baseline with no descent offset.
		canvas.drawText(this.displayText, this.bounds.left, this.bounds.bottom,
				this.paint);
	}
}
