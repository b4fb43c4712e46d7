/*
 * Wrapped multi-line text item built on StaticLayout, limited to maxLines lines with an ellipsis
 * on the last line and clipped to a fixed box.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextLayoutItem extends WatermarkItem {
	float y;
	float x;
	float width;
	float textSize;
	float lineSpacing;
	int maxLines;
	Layout layout;

	public TextLayoutItem(String text, float x, float y, float width,
			float lineSpacing, float textSize, int color, int maxLines,
			boolean isSquare) {
		super(isSquare);

		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setColor(color);

		// Uses a line spacing multiplier of 1.0 plus lineSpacing added per line; the width is
		// truncated to an int.
		this.layout = new StaticLayout(text, 0, text.length(), textPaint,
				(int) width, Layout.Alignment.ALIGN_NORMAL, 1.0F, lineSpacing,
				true, null, 0);

		// cut the text after the last allowed line and end it with an ellipsis
		if (this.layout.getLineCount() > maxLines) {

			int lineEnd = this.layout.getLineEnd(maxLines - 1);
			int lineStart = this.layout.getLineStart(maxLines - 1);

			String lastLineText = text.substring(lineStart, lineEnd);
			String dotStr = "...";
			float dotWidth = textPaint.measureText(dotStr);
			int breakText = textPaint.breakText(lastLineText, true,
					(int) (width - dotWidth), null);
			// The result is laid out again and may wrap differently, and the clip in onDraw hides
			// anything past the box.
			String showText = text.substring(0, lineStart + breakText - 1)
					+ dotStr;
			this.layout = new StaticLayout(showText, 0, showText.length(),
					textPaint, (int) width, Layout.Alignment.ALIGN_NORMAL,
					1.0F, lineSpacing, true, null, 0);
		}
		this.x = x;
		this.y = y;
		this.width = width;
		this.textSize = textSize;
		this.lineSpacing = lineSpacing;
		this.maxLines = maxLines;
		// The height comes from the line limit, not the real line count; for example, size 24 and
		// spacing 26 at 3 lines give 150.
		this.bounds.set(this.x, this.y, this.x + this.width, this.y
				+ (this.textSize + this.lineSpacing) * this.maxLines);

	}

	@Override
	public void onDraw(Canvas canvas) {
		// save and restore keep the translate and clip from affecting later items on the shared
		// canvas.
		canvas.save();
		canvas.translate(this.x, this.y);
		canvas.clipRect(new RectF(0.0F, 0.0F, this.width,
				(this.textSize + this.lineSpacing) * this.maxLines));
		this.layout.draw(canvas);
		canvas.restore();
	}
}
