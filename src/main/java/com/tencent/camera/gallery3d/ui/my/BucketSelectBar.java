/*
 * ImageButton that draws a bucket name in white with a shadow on its left side and a down-arrow
 * bitmap flush right. initPaint loads the paint settings, arrow and font size from resources.
 * setBucketName trims the name to the room left of the arrow.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.tencent.qqcamera.R;

public class BucketSelectBar extends ImageButton {
    private Bitmap arrowBitmap;
    private String bucketName = "";
    private boolean highlighted;
    private Paint textPaint;
    private float textSize = 24.0f;

    public BucketSelectBar(Context context) {
        super(context);
        initPaint(context);
    }

    public BucketSelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        this.highlighted = false;
        this.arrowBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_select_down)).getBitmap();
        this.textSize = context.getResources().getDimension(R.dimen.bucket_select_font_size);
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTypeface(Typeface.SANS_SERIF);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
    }

    // Cuts the name so that it fits in the space left of the arrow.
    public void setBucketName(String bucketName) {
        // The room for text is the width minus 10 pixels minus the arrow width. Before layout the
        // width is 0, so remain is not positive and the name is kept whole.
        int remain = (getWidth() - 10) - this.arrowBitmap.getWidth();
        if (remain > 0) {
            float[] widths = new float[bucketName.length()];
            this.textPaint.getTextWidths(bucketName, widths);
            float sum = 0.0f;
            int index = 0;
            while (index < bucketName.length()) {
                sum += widths[index];
                // Example: with remain 150 and characters 20 pixels wide, the sum reaches 160 at
                // index 7, index drops to 6, and the first six characters (120 pixels) are kept. A
                // name that fits ends with index equal to its length and is kept whole.
                if (sum >= ((float) remain)) {
                    index = Math.max(index - 1, 0);
                    break;
                }
                index++;
            }
            this.bucketName = bucketName.substring(0, index);
            return;
        }
        this.bucketName = bucketName;
    }

    public void setHighlighted(boolean isHighlighted) {
        this.highlighted = isHighlighted;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (this.bucketName != null) {
            this.textPaint.setShadowLayer(1.0f, 0.0f, 2.0f, -16777216);
            // Text starts 20 pixels in. The baseline is the height minus half the spare height
            // minus 5, so a height of 60 and a size of 24 give 60 - 18 - 5 = 37.
            canvas.drawText(this.bucketName, 20.0f, ((float) getHeight()) - ((((float) getHeight()) - this.textSize) / 2.0f) - 5.0f, this.textPaint);
        }
        // The paint is shared, so the shadow is cleared before the arrow is drawn at the right
        // edge.
        this.textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, -16777216);
        canvas.drawBitmap(this.arrowBitmap, (float) (getWidth() - this.arrowBitmap.getWidth()), 0.0f, this.textPaint);
        canvas.restore();
    }
}
