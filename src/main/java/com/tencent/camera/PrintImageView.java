/*
 * A view that shows one bitmap at its own pixel size for a PrintLayout. It measures itself as soon
 * as it is built. Each time it draws, it hides the layout's pager if the pager is still visible,
 * so the bitmap takes the pager's place on screen.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class PrintImageView extends View
{

    public PrintImageView(PrintLayout layout, Context context, Bitmap bitmap)
    {
        super(context);
        paint = null;
        this.layout = layout;
        if(bitmap != null)
            this.bitmap = bitmap;
        // A zero UNSPECIFIED spec lets onMeasure size the view from the bitmap right away. This
        // means the bitmap must be non-null here, because onMeasure reads its width and height.
        int i = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
        measure(i, i);
        // Bitmap filtering gives smoother scaled drawing.
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        // Once the bitmap is drawn, the pager underneath is hidden if it is still visible.
        if(layout.viewPager.getVisibility() == View.VISIBLE)
            layout.viewPager.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        // The parent's specs are ignored, so the view is always exactly the bitmap's width and
        // height in pixels.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    final PrintLayout layout;
    private Paint paint;
    private Bitmap bitmap;
}
