/*
 * View that holds one decoded, size-bounded bitmap and draws it through a scale matrix anchored at
 * the top-left corner. The owning layout calls loadImage, reads getBitmap to compute a scale, then
 * calls applyScale; recycle frees the bitmap.
 */
package com.tencent.playpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.common.ImageUtil;
import com.tencent.gallery.util.DisplayUtil;

public class PinjieCellView extends View{
	
	private Paint paint;
	private Bitmap bitmap;
	private float scale;
	private Matrix mMatrix;
	private Context mContext;
	public final int maxSize = 360;
	
	
	public PinjieCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		paint = new Paint();
		mMatrix = new Matrix();
	}
	
	/**
	 * Use this constructor. Both constructors set paint, mMatrix and mContext, which applyScale
	 * and loadImage depend on.
	 */
	public PinjieCellView(Context context) {
		super(context);
		mContext = context;
		paint = new Paint();
		mMatrix = new Matrix();
	}
	
	/**
	 * Only the scale is used; the destination size is not, and with no bitmap the matrix stays at
	 * identity.
	 */
	public void applyScale(float scale, float dstWidth, float dstHeight){
		this.scale = scale;
		
		mMatrix.reset();
		if(bitmap != null){
			mMatrix.postScale(this.scale, this.scale, 0, 0);
		}
	}
	
	@Override
	public void onDraw(Canvas c){
		if(bitmap != null){
			c.drawBitmap(bitmap, mMatrix, paint);
		}
	}
	
	public void loadImage(Uri uri){
		// The previous bitmap is recycled first, and an out-of-memory failure sets bitmap to null,
		// which the owning layout treats as a cell to skip.
		if(bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
		
		// Both bounds are maxSize passed through DisplayUtil.dpToPixel.
		int size = DisplayUtil.dpToPixel(maxSize);
		
		try {
			bitmap = new ImageUtil(mContext).decodeSampledRotated(uri, size, size);
		}catch (OutOfMemoryError e) {
			bitmap = null;
		}
		
	}
	
	public Bitmap getBitmap(){
		return bitmap;
	}
	
	
	public void recycle(){
		// The reference is kept after recycling, so getBitmap still returns it.
		if(bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}
	
}
