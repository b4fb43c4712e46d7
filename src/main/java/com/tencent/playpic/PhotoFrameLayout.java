/*
 * RelativeLayout that, while it holds a live frame bitmap, paints a white rectangle and then that
 * bitmap through a matrix before its normal drawing. Measurement takes a size from the spec only
 * when the spec is exact.
 */
package com.tencent.playpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PhotoFrameLayout extends RelativeLayout {
	private Bitmap frameBitmap ;
	private Paint bitmapPaint = new Paint();
	private Paint borderPaint = new Paint();
	
	private int offsetX ;
	private int offsetY;
	private int measuredWidth;
	private int measuredHeight;
	private Matrix mMatrix;
	private Context mContext;

	public PhotoFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public PhotoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderPaint.setColor(android.graphics.Color.WHITE);
		mMatrix = new Matrix();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dimension keeps the spec size only in EXACTLY mode; AT_MOST and UNSPECIFIED give 0.
		measuredWidth = measureSize(widthMeasureSpec);
		measuredHeight = measureSize(heightMeasureSpec);
		
		setMeasuredDimension(measuredWidth, measuredHeight);
		// super.onMeasure measures the children and sets the measured dimensions itself as well.
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	}
	
	private int measureSize(int phtoSpec){
		int result = 0;
		int mode = MeasureSpec.getMode(phtoSpec);
		int size = MeasureSpec.getSize(phtoSpec);
		if(mode == MeasureSpec.EXACTLY){
			result = size;
		}
			
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (frameBitmap != null && !frameBitmap.isRecycled()) {
			// The rectangle runs from the offset to the bitmap's width and height, covering the
			// area of the unscaled bitmap when the offsets are zero.
			canvas.drawRect(new Rect(offsetX, offsetY, frameBitmap.getWidth(),frameBitmap.getHeight()), borderPaint);
			canvas.drawBitmap(frameBitmap, mMatrix, bitmapPaint);
		}
		// Frame painting happens before super.onDraw, so anything the layout draws itself appears
		// on top.
		super.onDraw(canvas);
	}
	
	public void recycleBitmap(){
		if(frameBitmap!=null && !frameBitmap.isRecycled()){
			frameBitmap.recycle();
			// Clearing the field makes onDraw skip the frame and makes repeated calls do nothing.
			frameBitmap = null;
		}
	}
}
