package com.tencent.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class PrintImageView extends View
{

    /**
     * A null bitmap leaves the field unset, and measuring right after that will throw.
     */
    public PrintImageView(PrintLayout layout, Context context, Bitmap bitmap1)
    {
        super(context);
        paint = null;
        this.layout = layout;
        if(bitmap1 != null)
            bitmap = bitmap1;
        // Unspecified measure specs; onMeasure sizes the view to the bitmap regardless.
        int i = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
        measure(i, i);
        // Flag 2 enables bitmap filtering for smoother scaled drawing.
        paint = new Paint(2);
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
