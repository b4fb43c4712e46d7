/*
 * Single-line text item placed by one corner of its measured glyph bounds, cut to a maximum width
 * with an ellipsis when one is given.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class AlignedTextItem extends WatermarkItem {
	String text;
	int align;
	/**
	 * offsetX and offsetY keep the glyph bounds' left and bottom relative to the baseline origin,
	 * so onDraw can find the baseline again after bounds are moved.
	 */
	int offsetX;
	int offsetY;
	String displayText;

	public AlignedTextItem(String text, float x, float y,
			float textSize, int color, int align, boolean isSquare) {
		this(text, x, y, textSize, color, align,
				-1.0F, isSquare);
	}

	public AlignedTextItem(String text, float x, float y, float textSize,
			int color, int align, float maxWidth, boolean isSquare) {
		super(isSquare);
		this.align = align;
		this.text = text;
		if (this.text == null) {
			this.text = "";
		}
		this.displayText = this.text;
		this.paint.setTextAlign(Paint.Align.LEFT);
		this.paint.setTextSize(textSize);
		this.paint.setColor(color);

		// The shorter constructor passes -1, which turns truncation off; otherwise the text is
		// refit into maxWidth minus the width of "..." and the ellipsis appended.
		if ((maxWidth > 0.0F)
				&& (this.paint.breakText(this.text, true, (int) maxWidth,
						null) < this.text.length())) {

			String dotStr = "...";
			float dotWidth = this.paint.measureText(dotStr);
			int breakText = this.paint.breakText(this.text, true,
					(int) (maxWidth - dotWidth), null);
			this.displayText = (this.text.substring(0, breakText) + dotStr);
		}

		Rect rect = new Rect();
		this.paint.getTextBounds(this.displayText, 0, this.displayText.length(),
				rect);
		this.offsetX = rect.left;
		this.offsetY = rect.bottom;
		this.bounds.set(rect);

		// 1 anchors the top-left corner at (x, y), 2 the top-right, 3 the bottom-left and 4 the
		// bottom-right; other values leave the bounds around the origin, ignoring x and y.
		switch (align) {

		default:

			break;
		case 2:
			this.bounds.offsetTo((int) x - this.bounds.width(), (int) y);
			break;
		case 1:
			this.bounds.offsetTo((int) x, (int) y);
			break;
		case 3:
			this.bounds.offsetTo((int) x, (int) y - this.bounds.height());
			break;
		case 4:
			this.bounds.offsetTo((int) x - this.bounds.width(), (int) y
					- this.bounds.height());
		}

	}

	@Override
	public void onDraw(Canvas canvas) {
		// Example: glyph bounds top -30, bottom 8, aligned top-left at y 100 give bounds 100 to
		// 138 and a baseline of 130.
		canvas.drawText(this.displayText, this.bounds.left - this.offsetX,
				this.bounds.bottom - this.offsetY, this.paint);
	}
}
