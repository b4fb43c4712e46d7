/*
 * Shows an interactive crop rectangle over the picture area fitRect, stores it normalized to 0..1
 * of that area, and reports each change to a RectChangeListener. Touch events feed a ScaleDetector
 * and a GestureDetector whose listener objects are built with this view. detectDragEdges records
 * in dragMode which edges a touch grabs, and moveCrop or resizeCrop then adjust the rectangle in
 * view pixels, clamp it to fitRect and map it back into cropRect. A nonzero ratio locks the pixel
 * height to width times ratio and limits drags to corners or the whole rectangle. Every paint and
 * drawable uses the shared alpha, so one value sets the opacity of everything drawn.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.camera.PhotoEditor.GestureCallback;
import com.tencent.camera.PhotoEditor.ScaleDetector;
import com.tencent.qqcamera.R;

class CropView extends FullscreenToolView {
	/**
	 * Normalized to fitRect: 0 is its left or top and 1 its right or bottom; it starts as the
	 * whole area.
	 */
	private final RectF cropRect = new RectF(0, 0, 1, 1);
	private final Drawable cropDrawable;
	private Drawable pointDrawable;
	private Drawable borderDrawable;
	/**
	 * Pixel size used both as the hit distance for handles in detectDragEdges and as the side of
	 * the drawn handle square.
	 */
	private final int handleSize;
	private final int borderHeight;
	private final int borderWidth;
	private Drawable rotatedBorder;
	private RectChangeListener listener;
	/**
	 * Zero means free cropping; otherwise it is the required height divided by width in view
	 * pixels, since resizeCrop and moveCrop rebuild one side as width times ratio.
	 */
	private float ratio;
	private Handler handler = new Handler();
	private final Paint borderPaint;
	private final Paint textPaint;
	private final Paint dashPaint;
	boolean dismissing = false;
	boolean initialized = false;

	/**
	 * Opacity from 0 to 255, applied to every paint and drawable in onDraw and to the dim overlay.
	 */
	int alpha = 255;
	int scaleMode = 1;

	/**
	 * Set once setCropRect supplies a rect, after which refreshLayout no longer replaces it with a
	 * default.
	 */
	boolean userSet = false;

	ScaleDetector scaleDetector;
	GestureDetector gestureDetector;
	GestureDetector.OnGestureListener gestureListener = new CropGestureListener(
			this);

	/**
	 * Pointer ids use -1 for none, and onTouchEvent returns them to -1 when the gesture ends.
	 */
	int activeId = -1;
	int secondId = -1;
	private int thirdId = -1;
	float touchX;
	float touchY;

	// Edge flags: 1 left, 2 top, 4 right, 8 bottom; 16 moves the whole rect
	int dragMode;

	GestureCallback scaleListener = new CropScaleListener(this);

	private CropFadeInTask resetTask = new CropFadeInTask(this);

	private CropFadeOutTask hideTask = new CropFadeOutTask(this);

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleDetector(context, scaleListener);
		gestureDetector = new GestureDetector(context, gestureListener, null,
				true);

		Resources resources = context.getResources();

		cropDrawable = resources.getDrawable(R.drawable.camera_crop_holo);
		pointDrawable = resources.getDrawable(R.drawable.drag_point);
		borderDrawable = resources.getDrawable(R.drawable.drag_border);
		handleSize = 35;

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.drag_border);
		borderHeight = bitmap.getHeight();
		borderWidth = bitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.setRotate(90);
		// Rotating a quarter turn swaps width and height, so horizontal edge handles drawn from
		// rotatedBorder use borderHeight as their width.
		Bitmap reBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		rotatedBorder = new BitmapDrawable(reBitmap);
		// 初始化画笔
		int borderColor = resources.getColor(R.color.border_color);
		int dashColor = resources.getColor(R.color.dash_color);
		int textColor = resources.getColor(R.color.text_color);

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(2.0f);

		textPaint = new Paint();
		textPaint.setTextSize(context.getResources().getDimension(
				R.dimen.crop_view_text_size));
		// The shadow is black at alpha 0x99 (153); onDraw rebuilds this colour scaled by alpha.
		textPaint.setShadowLayer(1f, 1f, 1f, 0x99000000);
		textPaint.setColor(textColor);

		dashPaint = new Paint();
		dashPaint.setAntiAlias(true);
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setColor(dashColor);
		// Dashes of 3 pixels on and 2 off, with the pattern's start shifted by a phase of 1.
		float[] ds = { 3, 2, 3, 2 };
		dashPaint.setPathEffect(new DashPathEffect(ds, 1));
	}

	public void setListener(RectChangeListener listener) {
		this.listener = listener;
	}

	private void notifyCropChanged(boolean animate) {
		if (listener != null) {
			// A copy is passed, so a listener that keeps it cannot change cropRect.
			listener.onRectChanged(new RectF(cropRect), animate);
		}
		invalidate();
	}

	public void setCropRect(RectF rectF) {
		if (rectF != null) {
			userSet = true;
			cropRect.set(rectF);
			notifyCropChanged(false);
		}
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	/**
	 * Maps the normalized rect into view pixels by scaling each edge by the fitRect size and
	 * shifting by its origin; e.g. fitRect (100,50)-(500,350) with a normalized left of 0.25 gives
	 * a pixel left of 100 + 0.25 * 400 = 200.
	 */
	private RectF getViewCropRect() {
		float fitWidth = fitRect.width();
		float fitHeight = fitRect.height();
		RectF rectF = new RectF(cropRect.left * fitWidth,
				cropRect.top * fitHeight, cropRect.right * fitWidth,
				cropRect.bottom * fitHeight);
		rectF.offset(fitRect.left, fitRect.top);
		return rectF;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only before initialization is the fade-in task reset and posted to run after inflation.
		if (!initialized) {
			resetTask.reset();
			handler.post(resetTask);
		}
	}

	/**
	 * Unless the user has set a rect, picks a default crop centered in fitRect that fills its full
	 * width or full height at the current ratio, and notifies with animation.
	 */
	@Override
	public void refreshLayout() {
		// do reset
		if (!userSet) {
			RectF initialRect = null;
			if (ratio == 0) {
				initialRect = new RectF(0, 0, 1, 1);
			} else if (fitRect.height() > fitRect.width() * ratio) {
				initialRect = new RectF(0, 0.5f - ratio * 0.5f * fitRect.width()
						/ fitRect.height(), 1, ratio * 0.5f * fitRect.width()
						/ fitRect.height() + 0.5f);
			} else {
				// Otherwise the full height is kept and the normalized width is height / (ratio *
				// width); e.g. 800x400 with ratio 1 gives left 0.25 and right 0.75.
				initialRect = new RectF(0.5f - 0.5f
						/ (ratio * fitRect.width() / fitRect.height()), 0,
						0.5f / (ratio * fitRect.width() / fitRect.height()) + 0.5f,
						1);
			}
			cropRect.set(initialRect);
			notifyCropChanged(true);
		}
	}

	/**
	 * Sets dragMode from a touch point in view pixels: corners within handleSize of both edges win
	 * first, single edges count only in free mode, and any other point inside the rect selects 16.
	 * A point far from every edge and outside the rect leaves 0, which grabs nothing.
	 */
	final void detectDragEdges(float x, float y) {
		RectF cropPixelRect = getViewCropRect();
		dragMode = 0;
		float l = Math.abs(x - cropPixelRect.left);
		float r = Math.abs(x - cropPixelRect.right);
		float t = Math.abs(y - cropPixelRect.top);
		float b = Math.abs(y - cropPixelRect.bottom);
		// When the rect is under twice handleSize across, several corners can match; the order
		// here decides, top left first.
		if (t <= handleSize && l <= handleSize) {// top left
			dragMode |= 2;
			dragMode |= 1;
		} else if (t <= handleSize && r <= handleSize) { // top right
			dragMode |= 2;
			dragMode |= 4;
		} else if (b <= handleSize && l <= handleSize) { // bottom left
			dragMode |= 8;
			dragMode |= 1;
		} else if (b <= handleSize && r <= handleSize) { // bottom right
			dragMode |= 8;
			dragMode |= 4;
		}
		// Each edge check tests one coordinate only, so a point in line with an edge but beyond
		// the rect's ends still grabs that edge.
		if (ratio == 0 && dragMode == 0) {
			if (t <= handleSize) { // top
				dragMode |= 2;
			} else if (r <= handleSize) { // right
				dragMode |= 4;
			} else if (l <= handleSize) { // left
				dragMode |= 1;
			} else if (b <= handleSize) { // bottom
				dragMode |= 8;
			}
		}
		if (cropPixelRect.contains(x, y) && dragMode == 0) {
			dragMode = 16;
		}
		invalidate();
	}

	/**
	 * Returns its argument unchanged, so the minimum sizes apply exactly as computed.
	 */
	float clampSize(float x) {
		return x;
	}

	/**
	 * In free mode a positive horizontalInc moves a grabbed left edge right and a grabbed right
	 * edge left, so both shrink the rect, each stopping at the minimum size. In ratio mode
	 * dragMode is ignored: the left/top corner and then the right/bottom corner move, each keeping
	 * height equal to width times ratio.
	 */
	final void resizeCrop(float horizontalInc, float verticalInc) {
		RectF temRect = getViewCropRect();

		// Minimum crop size: 100 units of content size expressed in fitRect pixels; e.g. fitRect
		// 500 wide over content 2000 wide gives 25 pixels.
		float maxWidth = 100 * fitRect.width() / getContentWidth();
		float maxHeight = 100 * fitRect.height() / getContentHeight();
		if (ratio == 0) {
			if ((dragMode & 1) != 0) {
				temRect.left = Math.min(temRect.left + horizontalInc,
						temRect.right - clampSize(maxWidth));
			}
			if ((dragMode & 2) != 0) {
				temRect.top = Math.min(temRect.top + verticalInc,
						temRect.bottom - clampSize(maxHeight));
			}

			if ((dragMode & 4) != 0) {
				temRect.right = Math.max(temRect.right - horizontalInc,
						temRect.left + clampSize(maxWidth));
			}
			if ((dragMode & 8) != 0) {
				temRect.bottom = Math.max(temRect.bottom - verticalInc,
						temRect.top + clampSize(maxHeight));
			}
		} else {
			// The larger increment sets the step size but only the sign of horizontalInc sets its
			// direction, so a purely vertical increment gives sign 0 and no change.
			float moved = Math.abs(horizontalInc) > Math.abs(verticalInc) ? Math
					.abs(horizontalInc) : Math.abs(verticalInc);
			float sign = horizontalInc == 0 ? 0 : horizontalInc
					/ Math.abs(horizontalInc);
			float tempLeft = temRect.left + moved * sign;
			float tempTop = temRect.bottom - (temRect.right - tempLeft) * ratio;
			// The new left and top are kept only if both stay strictly inside fitRect; otherwise
			// that corner stays put.
			if (tempLeft > fitRect.left && tempTop > fitRect.top) {
				temRect.left = Math.min(tempLeft, temRect.right
						- clampSize(maxWidth));
				temRect.top = temRect.bottom
						- (temRect.right - temRect.left) * ratio;
			}
			float tempRight = temRect.right - moved * sign;
			float tempBottom = temRect.top + (tempRight - temRect.left) * ratio;
			if (tempRight < fitRect.right && tempBottom < fitRect.bottom) {
				temRect.right = Math.max(temRect.right - sign * moved,
						temRect.left + clampSize(maxWidth));
				temRect.bottom = temRect.top
						+ (temRect.right - temRect.left) * ratio;
			}
			// A result whose aspect strays more than 0.1 from ratio is dropped and cropRect keeps
			// its old value; e.g. ratio 1 with height 120 and width 100 gives 1.2 and no update.
			if (Math.abs(temRect.height() / temRect.width() - ratio) > 0.1) {
				return;
			}
		}
		temRect.intersect(fitRect);
		// Convert to ratios
		mapRectToNormalized(temRect, cropRect);
		notifyCropChanged(true);
	}

	/**
	 * Applies a drag in view pixels according to dragMode: mode 16 translates the rect, otherwise
	 * the grabbed edges or corner follow the finger. Unlike resizeCrop, a positive increment moves
	 * a right or bottom edge outward.
	 */
	final void moveCrop(float horizontalIoc, float verticalInc) {
		RectF originalRect = getViewCropRect();
		RectF temRectF = new RectF(originalRect);
		// Each offset is capped by the room left to fitRect in its direction; e.g. with the right
		// edge 10 pixels short of fitRect.right, a drag of +25 moves only 10, so the rect keeps
		// its size.
		if (dragMode == 16) {
			temRectF.offset(
					horizontalIoc > 0 ? Math.min(
							fitRect.right - temRectF.right, horizontalIoc)
							: Math.max(fitRect.left - temRectF.left,
									horizontalIoc),
					verticalInc > 0 ? Math.min(fitRect.bottom
							- temRectF.bottom, verticalInc) : Math.max(
							fitRect.top - temRectF.top, verticalInc));
		} else {
			float maxWidth = 100 * fitRect.width() / getContentWidth();
			float maxHeight = 100 * fitRect.height() / getContentHeight();
			if (ratio == 0) {
				if ((dragMode & 1) != 0) {
					temRectF.left = Math.min(temRectF.left + horizontalIoc,
							temRectF.right - clampSize(maxWidth));
				}
				if ((dragMode & 2) != 0) {
					temRectF.top = Math.min(temRectF.top + verticalInc,
							temRectF.bottom - clampSize(maxHeight));
				}

				if ((dragMode & 4) != 0) {
					temRectF.right = Math.max(temRectF.right + horizontalIoc,
							temRectF.left + clampSize(maxWidth));
				}
				if ((dragMode & 8) != 0) {
					temRectF.bottom = Math.max(temRectF.bottom + verticalInc,
							temRectF.top + clampSize(maxHeight));
				}
			} else {
				// Step from the larger increment, direction from horizontalInc alone; e.g.
				// dragging the top left corner by (-3, -10) moves left 10 pixels outward and
				// raises top to keep height equal to width times ratio.
				float moved = Math.abs(horizontalIoc) > Math
						.abs(verticalInc) ? Math.abs(horizontalIoc) : Math
						.abs(verticalInc);
				float sign = horizontalIoc == 0 ? 0 : horizontalIoc
						/ Math.abs(horizontalIoc);
				// Each corner case keeps the opposite corner fixed, and a change is kept only if
				// the moved horizontal edge and the recomputed vertical edge stay strictly inside
				// fitRect.
				if ((dragMode & 1) != 0
						&& (dragMode & 2) != 0) {
					float tempLeft = temRectF.left + moved * sign;
					float tempTop = temRectF.bottom - (temRectF.right - tempLeft)
							* ratio;

					if (tempLeft > fitRect.left && tempTop > fitRect.top) {
						temRectF.left = Math.min(tempLeft, temRectF.right
								- clampSize(maxWidth));
						temRectF.top = temRectF.bottom
								- (temRectF.right - temRectF.left) * ratio;
					}
				} else if ((dragMode & 2) != 0
						&& (dragMode & 4) != 0) {
					float tempRight = temRectF.right + moved * sign;
					float tempTop = temRectF.bottom
							- (tempRight - temRectF.left) * ratio;

					if (tempRight < fitRect.right && tempTop > fitRect.top) {
						temRectF.right = Math.max(
								temRectF.right + sign * moved, temRectF.left
										+ clampSize(maxWidth));
						temRectF.top = temRectF.bottom
								- (temRectF.right - temRectF.left) * ratio;
					}
				} else if ((dragMode & 8) != 0
						&& (dragMode & 1) != 0) {
					float tempLeft = temRectF.left + moved * sign;
					float tempBottom = temRectF.top
							+ (temRectF.right - tempLeft) * ratio;

					if (tempLeft > fitRect.left
							&& tempBottom < fitRect.bottom) {
						temRectF.left = Math.min(temRectF.left + sign * moved,
								temRectF.right - clampSize(maxWidth));
						temRectF.bottom = temRectF.top
								+ (temRectF.right - temRectF.left) * ratio;
					}
				} else if ((dragMode & 8) != 0
						&& (dragMode & 4) != 0) {
					float tempRight = temRectF.right + moved * sign;
					float tempBottom = temRectF.top
							+ (tempRight - temRectF.left) * ratio;

					if (tempRight < fitRect.right
							&& tempBottom < fitRect.bottom) {
						temRectF.right = Math.max(
								temRectF.right + sign * moved, temRectF.left
										+ clampSize(maxWidth));
						temRectF.bottom = temRectF.top
								+ (temRectF.right - temRectF.left) * ratio;
					}
				}
				// As in resizeCrop, a result more than 0.1 off the ratio is discarded with no
				// update.
				if (Math.abs(temRectF.height() / temRectF.width() - ratio) > 0.1) {
					return;
				}
			}
			// Free-mode edge drags have no outer bound of their own, so each edge is clamped to
			// fitRect here.
			if (temRectF.left < fitRect.left) {
				temRectF.left = fitRect.left;
			}
			if (temRectF.bottom > fitRect.bottom) {
				temRectF.bottom = fitRect.bottom;
			}
			if (temRectF.top < fitRect.top) {
				temRectF.top = fitRect.top;
			}
			if (temRectF.right > fitRect.right) {
				temRectF.right = fitRect.right;
			}
			temRectF.intersect(fitRect);
		}
		// Convert to ratios
		mapRectToNormalized(temRectF, cropRect);
		notifyCropChanged(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view still consumes the event but ignores it.
		super.onTouchEvent(event);
		if (!isEnabled()) {
			return true;
		}
		// Both detectors see every event, and their listeners run during these calls, before the
		// end-of-gesture reset below.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// The action is compared unmasked, so only the final ACTION_UP or ACTION_CANCEL ends the
		// drag; secondary pointer-up events carry other values.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragMode = 0;
			activeId = -1;
			secondId = -1;
			thirdId = -1;
			invalidate();
			break;
		}
		// Always true, so the view keeps receiving the rest of every gesture.
		return true;
	}

	private void drawHandle(Canvas canvas, Drawable drawable, float x, float y) {
		// Centers a handleSize square on the point; integer division drops the odd pixel, e.g. 35
		// / 2 = 17.
		int left = (int) x - handleSize / 2;
		int top = (int) y - handleSize / 2;
		drawable.setBounds(left, top, left + handleSize, top + handleSize);
		drawable.setAlpha(alpha);
		drawable.draw(canvas);
	}

	private void drawGuideLine(Canvas canvas, float startX, float startY,
			float endX, float endY) {
		dashPaint.setAlpha(alpha);
		canvas.drawLine(startX, startY, endX, endY, dashPaint);
	}

	private void drawDimOverlay(Canvas canvas, float left, float top,
			float right, float bottom) {
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		// Dims with black scaled by alpha: 160 of 255 at full opacity, 80 at alpha 128.
		canvas.drawARGB(alpha * 160 / 255, 0, 0, 0);
		canvas.restore();
	}

	private void drawEdgeHandle(Canvas canvas, Drawable sourceDrawable,
			float x, float y, boolean isVertical) {
		// Vertical edges use the drawable as decoded; horizontal ones use the rotated copy, so
		// width and height swap.
		if (isVertical) {
			int left = (int) x - borderWidth / 2;
			int top = (int) y - borderHeight / 2;
			sourceDrawable.setBounds(left, top, left + borderWidth, top
					+ borderHeight);
		} else {
			int left = (int) x - borderHeight / 2;
			int top = (int) y - borderWidth / 2;
			sourceDrawable.setBounds(left, top, left + borderHeight, top
					+ borderWidth);
		}
		sourceDrawable.setAlpha(alpha);
		sourceDrawable.draw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		borderPaint.setAlpha(alpha);
		textPaint.setAlpha(alpha);
		RectF cropPixelRect = getViewCropRect();
		// Draw overlay
		drawDimOverlay(canvas, (int) fitRect.left, (int) fitRect.top,
				Math.round(fitRect.right), cropPixelRect.top); // top
		// The four strips cover fitRect outside the crop without overlap: top spans the full
		// width, left and right run from the crop's top to fitRect's bottom, and bottom spans only
		// the crop's width.
		drawDimOverlay(canvas, (int) fitRect.left, cropPixelRect.top,
				cropPixelRect.left, Math.round(fitRect.bottom)); // left
		drawDimOverlay(canvas, cropPixelRect.right, cropPixelRect.top,
				Math.round(fitRect.right), Math.round(fitRect.bottom)); // right
		drawDimOverlay(canvas, cropPixelRect.left, cropPixelRect.bottom,
				cropPixelRect.right, Math.round(fitRect.bottom)); // bottom
		// Draw border
		canvas.drawRect(cropPixelRect, borderPaint);
		// Draw size
		int textAlpha = (int) (153.0f * alpha / 255.0f);
		// Shifting the scaled alpha into the top byte gives black at that opacity; full alpha
		// yields 153 << 24, the constructor's 0x99000000.
		textPaint.setShadowLayer(1f, 1f, 1f, textAlpha << 24);
		String text = (int) cropPixelRect.width() + "×"
				+ (int) cropPixelRect.height();
		float textWidth = textPaint.measureText(text);
		float textHeight = textPaint.getTextSize();
		// The label shows the crop's share of fitRect times getViewWidth and getViewHeight rather
		// than screen pixels, e.g. 200 of 400 pixels with a width of 3000 gives 1500; this text
		// replaces the pixel-size text built above.
		int realCropWidth = Math.round(cropPixelRect.width() / fitRect.width()
				* getViewWidth());
		int realCropHeight = Math.round(cropPixelRect.height() / fitRect.height()
				* getViewHeight());
		text = realCropWidth + "×" + realCropHeight;
		textWidth = textPaint.measureText(text);
		// Adding half the text size to centerY puts the baseline below the center, so the label
		// sits roughly centered.
		canvas.drawText(text, cropPixelRect.centerX() - textWidth / 2,
				cropPixelRect.centerY() + textHeight / 2, textPaint);
		// Draw border handles
		drawHandle(canvas, pointDrawable, cropPixelRect.left,
				cropPixelRect.top);
		drawHandle(canvas, pointDrawable, cropPixelRect.left,
				cropPixelRect.bottom);
		drawHandle(canvas, pointDrawable, cropPixelRect.right,
				cropPixelRect.top);
		drawHandle(canvas, pointDrawable, cropPixelRect.right,
				cropPixelRect.bottom);
		// Draw guide lines
		for (int i = 0; i < 2; i++) {
			drawGuideLine(canvas, cropPixelRect.left
					+ cropPixelRect.width() / 3 * (i + 1), cropPixelRect.top,
					cropPixelRect.left + cropPixelRect.width() / 3 * (i + 1),
					cropPixelRect.bottom);
		}
		for (int i = 0; i < 2; i++) {
			drawGuideLine(canvas, cropPixelRect.left, cropPixelRect.top
					+ cropPixelRect.height() / 3 * (i + 1),
					cropPixelRect.right, cropPixelRect.top
							+ cropPixelRect.height() / 3 * (i + 1));
		}
		// Draw edge handles
		if (ratio == 0) {
			drawEdgeHandle(canvas, rotatedBorder, cropPixelRect.left
					+ cropPixelRect.width() / 2, cropPixelRect.top, false);
			drawEdgeHandle(canvas, rotatedBorder, cropPixelRect.left
					+ cropPixelRect.width() / 2, cropPixelRect.bottom, false);
			drawEdgeHandle(canvas, borderDrawable, cropPixelRect.left,
					cropPixelRect.top + cropPixelRect.height() / 2, true);
			drawEdgeHandle(canvas, borderDrawable, cropPixelRect.right,
					cropPixelRect.top + cropPixelRect.height() / 2, true);
		}
	}

	void postRunnable(Runnable runnable) {
		handler.postDelayed(runnable, 1);
	}

	/**
	 * Immediate dismissal removes the view from its parent at once and expects it to be attached
	 * to a ViewGroup; otherwise the reset hide task runs after 400 ms.
	 */
	public void dismiss(boolean immediate) {
		if (dismissing) {
			dismissing = false;
		}
		hideTask.reset();
		if (immediate) {
			ViewGroup parent = (ViewGroup) getParent();
			parent.removeView(this);
		} else {
			handler.postDelayed(hideTask, 400);
		}
	}
}
