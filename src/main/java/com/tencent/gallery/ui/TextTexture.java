/*
 * Renders one line of text into a texture sized to the measured text. create builds the paint,
 * optionally makes it bold and ellipsizes the string, and only then measures width and height, so
 * the texture fits the shortened text. generateBitmap draws the string onto a new bitmap of
 * exactly that size, with the baseline placed so the glyphs start at the top row.
 */
package com.tencent.gallery.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.FloatMath;

public class TextTexture extends CanvasTexture {
    private final FontMetricsInt fontMetrics;

    private final String text;
    private final TextPaint textPaint;

    private TextTexture(String text, TextPaint paint, FontMetricsInt metrics, int textWidth,
            int textHeight) {
        super(textWidth, textHeight);
        this.text = text;
        this.textPaint = paint;
        this.fontMetrics = metrics;
    }

    public static TextPaint createPaint(float textSize, int color) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Blur radius 2 with a 2 px downward offset.
        paint.setShadowLayer(2f, 0f, 2f, 0xbf000000);
        return paint;
    }

    public static TextTexture create(String text, float textSize, int color) {
        return create(text, createPaint(textSize, color));
    }

    public static TextTexture create(String text, float textSize, int color, float lengthLimit,
            boolean isBold) {
        TextPaint paint = createPaint(textSize, color);

        if (isBold) {
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // A length limit of zero or less disables ellipsizing. Otherwise the text is cut at the
        // end to fit that many pixels.
        String ellipsizedText = lengthLimit > 0 ? TextUtils.ellipsize(text, paint, lengthLimit,
                TruncateAt.END).toString() : text;
        return create(ellipsizedText, paint);
    }

    private static TextTexture create(String text, TextPaint paint) {
        FontMetricsInt metrics = paint.getFontMetricsInt();
        // Width is rounded up to whole pixels. Height spans the font's top to bottom, for example
        // top -30 and bottom 8 give 38. Both are clamped to at least 1, so an empty string still
        // yields a 1 by 1 texture.
        int width = (int) FloatMath.ceil(paint.measureText(text));

        int textHeight = metrics.bottom - metrics.top;
        width = width <= 0 ? 1 : width;
        textHeight = textHeight > 0 ? textHeight : 1;
        return new TextTexture(text, paint, metrics, width, textHeight);
    }

    @Override
    protected Bitmap generateBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getTextureWidth(), getTextureHeight(), bitmapConfig);
        // The canvas is stored in the inherited field before drawing.
        canvas = new Canvas(bitmap);
        drawContent(canvas, bitmap);
        return bitmap;
    }

    @Override
    protected void drawContent(Canvas canvas, Bitmap bitmap) {
        // ascent is negative, so translating by -ascent moves the baseline down. For example, an
        // ascent of -24 puts the baseline at y 24.
        canvas.translate(0, -fontMetrics.ascent);
        canvas.drawText(text, 0, 0, textPaint);
    }
}
