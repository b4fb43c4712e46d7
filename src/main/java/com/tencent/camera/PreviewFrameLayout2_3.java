/*
 * Adds a black highlight fill and optional composition grid lines, stretched from nine-patch
 * resources, on top of the preview frame. dispatchDraw draws the children first, then the
 * highlight, then the lines. setGridVisible picks the grid type and setHighlighted turns the fill
 * on, with a reset runnable posted 200 ms later.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.qqcamera.R;

public class PreviewFrameLayout2_3 extends PreviewFrameLayout
{
	/**
	 * gridOffsetX is the top inset of the vertical lines, and gridOffsetY is the left inset of the
	 * horizontal lines.
	 */
	private final float gridOffsetX = 32;
	private final float gridOffsetY = 32;
	private int gridType;
	private NinePatch verticalLinePatch = null;
	private NinePatch horizontalLinePatch = null;
	private Bitmap verticalLineBitmap = null;
	private Bitmap horizontalLineBitmap = null;
	private RectF lineRect = null;
	private Paint paint;
	/**
	 * This is apart from the parent's field of the same name. setHighlighted is overridden without
	 * calling super, so only the fill in this class follows it.
	 */
	boolean highlighted;
	
	public PreviewFrameLayout2_3(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		verticalLinePatch = null;
		horizontalLinePatch = null;
		
		verticalLineBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.compositionline_bg);
		// Building the NinePatch from the bitmap's chunk lets each line stretch along its length
		// to fill the target rect.
		verticalLinePatch = new NinePatch(verticalLineBitmap, verticalLineBitmap.getNinePatchChunk(), null);
		
		horizontalLineBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.compositionline_transverse_bg);
		horizontalLinePatch = new NinePatch(horizontalLineBitmap, horizontalLineBitmap.getNinePatchChunk(), null);
		paint = new Paint();
        paint.setARGB(255, 0, 0, 0);
        paint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public void setHighlighted(boolean hightlight) {
    	highlighted = hightlight;
    	if (highlighted) {
    		// The runnable is given this layout and runs on the UI thread 200 ms later.
    		this.postDelayed(new PreviewLayout23ResetRunnable(this), 200);
    	}
    	// postInvalidate can be called from any thread.
    	postInvalidate();
    }

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (highlighted) {
        	// The fill is drawn after the children, so it covers the whole preview.
        	canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
		
		if (0 == gridType)
		{
			return;
		}
		
		final int width = getWidth();
		final int height = getHeight();
		
		// 1: lines at thirds, 2: lines at 0.38 and 0.62
		if (1 == gridType)
		{
			// Integer division comes first, so width 1080 gives lines at x 360 and 720, and height
			// 1440 gives y 480 and 960.
			float lineX = width / 3;

			// Each vertical line runs from 32 px below the top to the bottom and is as wide as its
			// bitmap.
			lineRect = new RectF(lineX, gridOffsetX, lineX + verticalLineBitmap.getWidth(), height);
			verticalLinePatch.draw(canvas, lineRect);

			lineX = width * 2 / 3;
			lineRect = new RectF(lineX, gridOffsetX, lineX + verticalLineBitmap.getWidth(), height);
			verticalLinePatch.draw(canvas, lineRect);

			float lineY = height / 3;
			lineRect = new RectF(gridOffsetY, lineY, width, lineY + horizontalLineBitmap.getHeight());
			horizontalLinePatch.draw(canvas, lineRect);

			lineY = height * 2 / 3;
			lineRect = new RectF(gridOffsetY, lineY, width, lineY + horizontalLineBitmap.getHeight());
			horizontalLinePatch.draw(canvas, lineRect);
		}
		else if (2 == gridType)
		{
			// The int cast truncates, so width 1080 gives x 410 (from 410.4) and 669 (from 669.6).
			float lineX = (int) (width * 0.38);

			lineRect = new RectF(lineX, gridOffsetX, lineX + verticalLineBitmap.getWidth(), height);
			verticalLinePatch.draw(canvas, lineRect);

			lineX = (int) (width * 0.62);
			lineRect = new RectF(lineX, gridOffsetX, lineX + verticalLineBitmap.getWidth(), height);
			verticalLinePatch.draw(canvas, lineRect);

			float lineY = (int) (height * 0.38);
			lineRect = new RectF(gridOffsetY, lineY, width, lineY + horizontalLineBitmap.getHeight());
			horizontalLinePatch.draw(canvas, lineRect);

			lineY = (int) (height * 0.62);
			lineRect = new RectF(gridOffsetY, lineY, width, lineY + horizontalLineBitmap.getHeight());
			horizontalLinePatch.draw(canvas, lineRect);
		}
	}
	
	@Override
    public void setGridVisible(boolean visible) 
	{		
		// This method only ever chooses type 1 or 0.
		if(visible)
		{
			gridType = 1;
		}
		else
		{
			gridType = 0;
		}
		// invalidate, unlike postInvalidate, must be called on the UI thread.
		invalidate();		
	}
}
