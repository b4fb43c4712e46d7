/*
 * Draws a square thumbnail with a background frame behind it and a front frame over it. setImage
 * rounds the new image's corners and keeps the old one, and onDraw then reveals the new image over
 * the old one during 300 ms, calling invalidate until getProgress reaches 1. onMeasure derives the
 * square box size from the given height, and onDraw reads that size.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.qqcamera.R;

import java.io.IOException;
import java.io.InputStream;

public class ImageBoxView extends View {

	private Bitmap currentBitmap;
	private Bitmap previousBitmap;
	Bitmap frontBitmap;
	Bitmap backgroundBitmap;
	private Paint paint;
	private Interpolator interpolator = new AccelerateDecelerateInterpolator();
	private long animationStartTime;
	Rect sourceRect = new Rect();
	Rect destRect = new Rect();
	int boxWidth = 0;
	int boxHeight = 0;

	public ImageBoxView(Context context) {
		super(context);
		initPaints();
	}

	public ImageBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ImageBoxView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * Any IOException from closing the stream is ignored, and the decoded bitmap is returned
	 * either way.
	 */
	private static Bitmap decodeResource(Resources resources, int resourceId) {
		Bitmap bitmap;
		InputStream inputStream = resources.openRawResource(resourceId);
		bitmap = BitmapFactory.decodeStream(inputStream);
		try {
			inputStream.close();
		} catch (IOException ioe) {
		}

		return bitmap;
	}

	private void initPaints() {
		this.paint = new Paint();
		this.paint.setColor(Color.WHITE);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setAntiAlias(true);

		this.frontBitmap = decodeResource(getResources(), R.drawable.thumb_front);
		this.backgroundBitmap = decodeResource(getResources(),
				R.drawable.thumb_bg);
	}

	/**
	 * Elapsed time divided by 300 ms, clamped to [0,1] and eased. For example, 150 ms gives 0.5,
	 * which the accelerate-decelerate curve maps to 0.5. A start time of 0 gives 1 whenever uptime
	 * is at least 300 ms, which skips the transition.
	 */
	private float getProgress() {
		float progress = (SystemClock.uptimeMillis() - this.animationStartTime)
				/ 300.0F;
		if (progress < 0) {
			progress = 0F;
		} else if (progress > 1) {
			progress = 1F;
		} else {
			progress = interpolator.getInterpolation(progress);
		}
		return progress;
	}

	/**
	 * Writes into a new ARGB_8888 bitmap and leaves the input as it is. A white rounded rectangle
	 * with a 10 px radius is drawn first, and SRC_IN then keeps the image's pixels only where that
	 * shape covers.
	 */
	public Bitmap roundCorners(Bitmap bitmap, Resources resources) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		final RectF rectF = new RectF(rect);
		final float roundPx = 10;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * A null bitmap changes nothing. The old image becomes previousBitmap, so the reveal has
	 * something to cover.
	 */
	public void setImage(Bitmap bitmap, boolean animate) {
		if (bitmap != null) {
			this.previousBitmap = this.currentBitmap;
			final Bitmap convertedBitmap = this.roundCorners(bitmap,
					getResources());
			this.currentBitmap = convertedBitmap;
			if (animate) {
				this.animationStartTime = SystemClock.uptimeMillis();
			} else {
				this.animationStartTime = 0;
			}
			postInvalidate();
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float progress = getProgress();
		final int paddingLeft = this.getPaddingLeft();
		final int paddingTop = this.getPaddingTop();
		sourceRect.left = 0;
		sourceRect.right = backgroundBitmap.getWidth();
		sourceRect.bottom = backgroundBitmap.getHeight();
		sourceRect.top = 0;
		// The background extends 4 px past the box on every side.
		destRect.left = paddingLeft - 4;
		destRect.right = paddingLeft + boxWidth + 4;
		destRect.top = paddingTop - 4;
		destRect.bottom = paddingTop + boxHeight + 4;
		canvas.drawBitmap(backgroundBitmap, sourceRect, destRect, paint);
		if (progress < 1) {
			// the new image slides in from the top over the previous one
			if (this.previousBitmap != null) {
				sourceRect.left = 0;
				sourceRect.right = previousBitmap.getWidth();
				sourceRect.bottom = previousBitmap.getHeight();
				sourceRect.top = 0;
				destRect.left = paddingLeft;
				destRect.right = paddingLeft + boxWidth;
				destRect.top = paddingTop;
				destRect.bottom = paddingTop + boxHeight;
				canvas.drawBitmap(previousBitmap, sourceRect, destRect, paint);
			}
			if (this.currentBitmap != null) {
				// Example: boxHeight 100 and progress 0.3 give an offset of 30. The bitmap's last
				// 30 rows go into the box's top 30 px, so the image appears to slide down from the
				// top edge.
				int offset = (int) (progress * boxHeight);
				sourceRect.left = 0;
				sourceRect.right = currentBitmap.getWidth();
				sourceRect.bottom = currentBitmap.getHeight();
				sourceRect.top = sourceRect.bottom - offset;
				destRect.left = paddingLeft;
				destRect.right = paddingLeft + boxWidth;
				destRect.top = paddingTop;
				destRect.bottom = paddingTop + offset;
				canvas.drawBitmap(currentBitmap, sourceRect, destRect, paint);
			}
			// Keeps requesting frames until progress reaches 1, after which only the final branch
			// draws the image.
			invalidate();
		} else if (this.currentBitmap != null) {
			sourceRect.left = 0;
			sourceRect.right = currentBitmap.getWidth();
			sourceRect.bottom = currentBitmap.getHeight();
			sourceRect.top = 0;
			destRect.left = paddingLeft;
			destRect.right = paddingLeft + boxWidth;
			destRect.top = paddingTop;
			destRect.bottom = paddingTop + boxHeight;
			canvas.drawBitmap(this.currentBitmap, sourceRect, destRect, paint);
		}
		// The front frame extends 2 px past the box on every side, since newOffset is 4 - 2.
		int offset = 2;
		int newOffset = 4 - offset;
		sourceRect.left = 0;
		sourceRect.right = frontBitmap.getWidth();
		sourceRect.bottom = frontBitmap.getHeight();
		sourceRect.top = 0;
		destRect.left = paddingLeft - newOffset;
		destRect.right = paddingLeft + boxWidth + offset;
		destRect.top = paddingTop - newOffset;
		destRect.bottom = paddingTop + boxHeight + offset;
		canvas.drawBitmap(frontBitmap, sourceRect, destRect, paint);
	}

	/**
	 * The width spec is ignored. Example: a height of 120 with 10 px top and bottom padding gives
	 * a 100×100 box, and with 8 px left and right padding the view measures 116×120.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int padding = getPaddingLeft() + getPaddingRight();
		int vMargin = getPaddingBottom() + getPaddingTop();
		int size = MeasureSpec.getSize(heightMeasureSpec);
		boxHeight = size - vMargin;
		boxWidth = boxHeight;
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(
				boxHeight + vMargin, MeasureSpec.EXACTLY);
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(
				boxWidth + padding, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
