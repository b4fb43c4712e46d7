/*
 * Draws a full-view opening screen as two bitmaps in overlapping top and bottom rectangles, with
 * an icon placed from the top rectangle and a slogan placed from the bottom one. onLayout fixes
 * the rest positions of the rectangles, and startAnimation starts a 375 ms scroll that
 * computeScroll turns into the top part moving up and the bottom part moving down. The bitmaps are
 * loaded lazily on the first onDraw; the Scroller is made with the view, so startAnimation may run
 * before the first draw. Once the scroll ends, running becomes false and onDraw draws nothing.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.tencent.device.DeviceInfo;
import com.tencent.qqcamera.R;

public class FlashView extends View {

	Paint paint;
	Rect leftRect;
	Rect rightRect;
	Rect topRect;
	Rect bottomRect;
	Bitmap bitmapLeft;
	Bitmap bitmapRight;
	Bitmap iconBitmap;
	Bitmap sloganBitmap;
	int startTop;
	int splitTop;
	int iconTopOffset;

	Scroller scroller;
	boolean animating = false;
	boolean running = true;

	public FlashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint = new Paint();

		this.leftRect = new Rect();
		this.rightRect = new Rect();
		this.topRect = new Rect();
		this.bottomRect = new Rect();
		this.scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
	}

	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and the purgeable and
	 * input-shareable flags let the decoder drop and re-decode pixel data.
	 */
	public Bitmap loadBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		java.io.InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				is.close();
			} catch (java.io.IOException e) {
			}
		}
	}

	/**
	 * Ignored while an animation runs or after one has finished, so the slide plays at most once.
	 */
	public void startAnimation() {
		if ((!this.running) || (this.animating)) {
			return;
		}
		this.animating = true;
		this.running = true;
		this.scroller.startScroll(0, 0, 0, this.topRect.height(), 375);
		invalidate();
	}

	/**
	 * diff grows from 0 to topRect's height. Example with an 800 px view: topRect's height is 555,
	 * so its top goes from 0 to -555 while bottomRect's top goes from 245 to 800.
	 */
	public void computeScroll() {
		if (this.animating) {
			if (this.scroller.computeScrollOffset()) {
				int diff = this.scroller.getCurrY();
				this.topRect.offsetTo(this.topRect.left, this.startTop - diff);
				this.bottomRect.offsetTo(this.bottomRect.left, this.splitTop
						+ diff);
				invalidate();
			} else {
				this.running = false;
			}
		}
	}

	protected void onDraw(Canvas canvas) {
		if (!this.running) {
			return;
		}
		if(this.bitmapLeft == null){
			Context ctx = getContext();
			this.paint.setColor(Color.BLACK);
			this.bitmapLeft = loadBitmap(ctx,R.drawable.action_1);
			this.leftRect.right = this.bitmapLeft.getWidth();
			this.leftRect.bottom = this.bitmapLeft.getHeight();
			this.bitmapRight = loadBitmap(ctx,R.drawable.action_2);
			this.rightRect.right = this.bitmapRight.getWidth();
			this.rightRect.bottom = this.bitmapRight.getHeight();
			this.iconBitmap = loadBitmap(ctx,R.drawable.action_icon);
			this.sloganBitmap = loadBitmap(ctx,R.drawable.action_slogan);
			this.iconTopOffset = ctx.getResources().getDimensionPixelSize(R.dimen.splash_icon_top);
		}
		
		// The bottom bitmap is drawn first so that the top bitmap covers the band where the two
		// rectangles overlap.
		canvas.drawBitmap(this.bitmapRight, this.rightRect, this.bottomRect,
				this.paint);
		canvas.drawBitmap(this.bitmapLeft, this.leftRect, this.topRect,
				this.paint);

		// 画图标
		Matrix logoMatrix = new Matrix();
		// Below density 1.5 both the icon and the slogan are drawn at half size.
		float logoScale = (DeviceInfo.density < 1.50)?0.5f:1.0f;
		logoMatrix.postScale(logoScale, logoScale);
		// The icon is centred on the screen width, for example (480 - 200) / 2 = 140 for a 200 px
		// icon at scale 1. Its vertical position follows topRect.top, so it leaves with the top
		// part.
		logoMatrix
				.postTranslate(
						(DeviceInfo.screenWidth - iconBitmap.getWidth() * logoScale) / 2F,
						this.topRect.top + iconTopOffset);
		canvas.drawBitmap(iconBitmap, logoMatrix, new Paint());

		// 画sologan
		logoMatrix.reset();
		logoMatrix.postScale(logoScale, logoScale);
		// The slogan's top is its scaled height plus a scaled 100 px above bottomRect.bottom, so
		// it moves down with the bottom part.
		logoMatrix.postTranslate(
				(DeviceInfo.screenWidth - sloganBitmap.getWidth() * logoScale) / 2F,
				this.bottomRect.bottom - logoScale * (sloganBitmap.getHeight() + 100));
		canvas.drawBitmap(sloganBitmap, logoMatrix, new Paint());

	}

	/**
	 * The arguments are left, top, right and bottom. For a height of 800 at top 0, topRect covers
	 * 0–555 and bottomRect covers 245–800, overlapping over 245–555. startTop and splitTop keep
	 * these rest positions for computeScroll.
	 */
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		this.topRect.top = top;
		this.topRect.left = left;
		this.topRect.right = right;
		this.topRect.bottom = ((int) (top + (bottom - top) * 0.69375D));
		this.startTop = top;

		this.bottomRect.top = ((int) (top + (bottom - top) * 0.30625D));
		this.bottomRect.left = left;
		this.bottomRect.right = right;
		this.bottomRect.bottom = bottom;
		this.splitTop = this.bottomRect.top;
	}
}
