/*
 * Lets the user pick a crop rectangle over a displayed photo, stored in cropBounds as fractions of
 * displayBounds and turned into screen pixels on demand by getCropBoundsDisplayed. A touch first
 * goes to a SpanScaleDetector and a GestureDetector. onDown picks which edges or corners are
 * grabbed (movingEdges), onScroll drags them through moveEdges, and a two-finger span change
 * resizes all four sides through moveEdgesMuiltTouch. Each change is mapped back into cropBounds,
 * reported to the OnCropChangeListener and redrawn. Two Runnables posted on mH fade mAlpha in
 * after inflation and out before the view removes itself from its parent, and onDraw applies
 * mAlpha to every paint and drawable.
 */
package com.tencent.PhotoEditor.actions;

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

import com.tencent.PhotoEditor.ScaleListenerAdapter;
import com.tencent.PhotoEditor.SpanScaleDetector;
import com.tencent.qqcamera.R;

/**
 * When mRatio is nonzero the rectangle is kept at height = width * mRatio, and a value of 0 means
 * free-form cropping.
 */
class CropView extends FullscreenToolView {

	/**
	 * Bit flags OR-ed into movingEdges, so a corner is two edge bits, e.g. top-left is MOVE_TOP |
	 * MOVE_LEFT = 3. MOVE_BLOCK means the whole rectangle is being dragged.
	 */
	private static final int MOVE_LEFT = 1;
	private static final int MOVE_TOP = 2;
	private static final int MOVE_RIGHT = 4;
	private static final int MOVE_BOTTOM = 8;
	private static final int MOVE_BLOCK = 16;
	private static final int SHADOW_ALPHA = 160;
	/**
	 * Minimum crop size in photo pixels, scaled to screen pixels in moveEdges before it is
	 * applied.
	 */
	private static final int MIN_CROP_WIDTH_HEIGHT = 100;
	/**
	 * Screen-pixel distance within which a touch counts as grabbing an edge or corner.
	 */
	private static final int TOUCH_TOLERANCE = 35;
	private static final float EPSILON = 0.0001f;

	private final int indicatorSize;

	private final int bolderIndicatorHeight;
	private final int bolderIndicatorWidth;
	/**
	 * Normalized against displayBounds: (0,0,1,1) covers the whole displayed photo.
	 */
	private final RectF cropBounds = new RectF(0, 0, 1, 1);
	private final Paint borderPaint;
	private final Drawable cropIndicator;
	private final Paint textPaint;
	private final Paint dashPaint;
	float lastX;
	float lastY;

	private OnCropChangeListener listener;

	/**
	 * Bit mask of the MOVE_ flags. It is set on touch-down or by a pinch and cleared on
	 * ACTION_UP/ACTION_CANCEL.
	 */
	int movingEdges;

	/**
	 * Created in a field initializer, so it posts to the looper of the thread that builds the
	 * view.
	 */
	private Handler mH = new Handler();

	private float mRatio;

	GestureDetector mGestureDector;

	SpanScaleDetector mScaleGestureDetector;
	
	// 淡入线程是否运行
	boolean mShowThreadRunning = false;
	// 淡出线程是否运行
	boolean mHideThreadRunning = false;

	// 控件的alpha值
	int mAlpha=255;

	// 是否使用阴影
	int mShadow = 1;

	boolean mSetCropBounds = false;

	GestureDetector.OnGestureListener mSingleTapListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (movingEdges != 0) {
				moveEdges(-distanceX, -distanceY);
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			detectMovingEdges(e.getX(), e.getY());
			lastX = e.getX();
			lastY = e.getY();
			return false;
		}

	};

	/**
	 * Span of the pinch seen on the previous onScale call. -1 means no pinch is in progress yet.
	 */
	int lastSpanX = -1;

	int lastSpanY = -1;
	private int lastSpan = -1;

	ScaleListenerAdapter mSimpleOnScaleGestureListener = new ScaleListenerAdapter() {

		@Override
		public boolean onScale(SpanScaleDetector detector) {

			// The first onScale call after a reset only records the spans, so no jump happens on
			// the first pinch event. Later calls resize by the change in span since the last call.
			if (lastSpanX != -1 && detector.getSpanX() != 0) {
				// Example: last span 300, new span 340, sign 1 gives dxSpan = -40 and dx = -20.
				// moveEdgesMuiltTouch adds dx to left and subtracts it from right, so the box
				// widens by 40 in total, matching the fingers spreading.
				int dxSpan = lastSpanX - (int) detector.getSpanX();
				int dySpan = lastSpanY - (int) detector.getSpanY();
				int signSpanX = (detector.getSpanX() == 0 ? 0 : (int) (detector.getSpanX() / Math.abs(detector.getSpanX())));
				int signSpanY = (detector.getSpanY() == 0 ? 0 : (int) (detector.getSpanY() / Math.abs(detector.getSpanY())));

				// 四条边同时移动
				movingEdges = 0;
				movingEdges |= MOVE_TOP;
				movingEdges |= MOVE_RIGHT;
				movingEdges |= MOVE_LEFT;
				movingEdges |= MOVE_BOTTOM;
				moveEdgesMuiltTouch((dxSpan * signSpanX) / 2, (dySpan * signSpanY) / 2);

				lastSpanX = (int) detector.getSpanX();
				lastSpanY = (int) detector.getSpanY();
			} else {
				// Just started zooming
				lastSpanX = (int) detector.getSpanX();
				lastSpanY = (int) detector.getSpanY();
			}
			return true;
		}

		@Override
		public boolean onScaleBegin(SpanScaleDetector detector) {
			return true;
		}

		@Override
		public void onScaleEnd(SpanScaleDetector detector) {

		}

	};

	
	private AnimationShowThread mShowThread = new AnimationShowThread();
	private AnimationHideThread mHideThread = new AnimationHideThread();
	
	private Drawable mDragPoint;

	private Drawable mDragBorderH;

	private Drawable mDragBorderV;

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleGestureDetector = new SpanScaleDetector(context, mSimpleOnScaleGestureListener);
		// The drag listener only acts while movingEdges is nonzero, and onDown sets that first.
		mGestureDector = new GestureDetector(context, mSingleTapListener, null, true);
		Resources res = context.getResources();
		cropIndicator = res.getDrawable(R.drawable.camera_crop_holo);
		mDragPoint = res.getDrawable(R.drawable.drag_point);
		mDragBorderV = res.getDrawable(R.drawable.drag_border);
		indicatorSize = 35;
		// The border handle is decoded once and rotated 90 degrees to make the horizontal variant.
		// The unrotated width and height are kept for sizing both variants in drawBorderIndicator.
		Bitmap dragBorderH = BitmapFactory.decodeResource(getResources(), R.drawable.drag_border);
		bolderIndicatorHeight = dragBorderH.getHeight();
		bolderIndicatorWidth = dragBorderH.getWidth();
		Matrix mat = new Matrix();
		mat.setRotate(90f);
		dragBorderH = Bitmap.createBitmap(dragBorderH, 0, 0, dragBorderH.getWidth(), dragBorderH.getHeight(), mat, true);
		mDragBorderH = new BitmapDrawable(dragBorderH);
		int color = res.getColor(R.color.border_color);
		int dashColor = res.getColor(R.color.dash_color);
		int textColor = res.getColor(R.color.text_color);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(color);
		borderPaint.setStrokeWidth(2.0f);
		textPaint = new Paint();
		textPaint.setTextSize(20);
		textPaint.setShadowLayer(1, 1, 1, 0x99000000);
		textPaint.setColor(textColor);
		dashPaint = new Paint();
		dashPaint.setAntiAlias(true);
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setColor(dashColor);
		// Dash pattern of 3 px on, 2 px off, used for the rule-of-thirds grid.
		dashPaint.setPathEffect(new DashPathEffect(new float[] { 3.f, 2.f, 3.0f, 2.0f }, 1));

	}

	/**
	 * Corners are checked first, so a touch near a corner grabs two edges. Example: crop shown at
	 * left 100, top 200, touch at (110, 205) gives dX1 = 10 and dY1 = 5, so top-left is chosen.
	 */
	final void detectMovingEdges(float tX, float tY) {
		RectF display = getCropBoundsDisplayed();
		movingEdges = 0;
		float dX1 = Math.abs(tX - display.left);
		float dX2 = Math.abs(tX - display.right);
		float dY1 = Math.abs(tY - display.top);
		float dY2 = Math.abs(tY - display.bottom);
		if (dY1 <= TOUCH_TOLERANCE && dX1 <= TOUCH_TOLERANCE) {//top left
			movingEdges |= MOVE_TOP;
			movingEdges |= MOVE_LEFT;
		} else if (dY1 <= TOUCH_TOLERANCE && dX2 <= TOUCH_TOLERANCE) {//top right
			movingEdges |= MOVE_TOP;
			movingEdges |= MOVE_RIGHT;
		} else if (dY2 <= TOUCH_TOLERANCE && dX1 <= TOUCH_TOLERANCE) {//bottom left
			movingEdges |= MOVE_BOTTOM;
			movingEdges |= MOVE_LEFT;
		} else if (dY2 <= TOUCH_TOLERANCE && dX2 <= TOUCH_TOLERANCE) {//bottom right
			movingEdges |= MOVE_BOTTOM;
			movingEdges |= MOVE_RIGHT;
		}
		
		// Single edges can be grabbed only in free-form mode, because dragging one side alone
		// could not keep a fixed ratio.
		if (mRatio == 0 && movingEdges == 0) {
			if (dY1 <= TOUCH_TOLERANCE) {
				movingEdges |= MOVE_TOP;
			} else if (dX2 <= TOUCH_TOLERANCE) {
				movingEdges |= MOVE_RIGHT;
			} else if (dX1 <= TOUCH_TOLERANCE) {
				movingEdges |= MOVE_LEFT;
			} else if (dY2 <= TOUCH_TOLERANCE) {
				movingEdges |= MOVE_BOTTOM;
			}
		}
		
		// A touch inside the box that grabbed no edge moves the whole rectangle.
		if (display.contains(tX, tY) && movingEdges == 0) {
			movingEdges |= MOVE_BLOCK;
		}
		invalidate();

	}

	/**
	 * mDragBorderH is the rotated bitmap, so its on-screen width and height are the stored
	 * dimensions swapped. That is why the horizontal branch exchanges them.
	 */
	private void drawBorderIndicator(Canvas canvas, Drawable borderIndicator, float x, float y, boolean vertical) {
		if (vertical) {
			int left = (int) x - bolderIndicatorWidth / 2;
			int top = (int) y - bolderIndicatorHeight / 2;
			borderIndicator.setBounds(left, top, left + bolderIndicatorWidth, top + bolderIndicatorHeight);
		} else {
			int left = (int) x - bolderIndicatorHeight / 2;
			int top = (int) y - bolderIndicatorWidth / 2;
			borderIndicator.setBounds(left, top, left + bolderIndicatorHeight, top + bolderIndicatorWidth);
		}
		borderIndicator.setAlpha(mAlpha);
		borderIndicator.draw(canvas);
	}

	private void drawDashLine(Canvas canvas, float x1, float y1, float x2, float y2) {
		dashPaint.setAlpha(mAlpha);
		canvas.drawLine(x1, y1, x2, y2, dashPaint);
	}

	/**
	 * Centres a square of indicatorSize pixels on (x, y).
	 */
	private void drawIndicator(Canvas canvas, Drawable indicator, float x, float y) {
		int left = (int) x - indicatorSize / 2;
		int top = (int) y - indicatorSize / 2;
		indicator.setBounds(left, top, left + indicatorSize, top + indicatorSize);
		indicator.setAlpha(mAlpha);
		indicator.draw(canvas);
	}

	private void drawShadow(Canvas c, float left, float top, float right, float bottom) {
		 c.save();
		 c.clipRect(left, top, right, bottom);
		// Scales the shadow by the current fade: mAlpha 255 gives 160, mAlpha 128 gives
		// 128*160/255 = 80.
		c.drawARGB((mAlpha * SHADOW_ALPHA) / 0xFF, 0, 0, 0);
		c.restore();
	}

	/**
	 * Converts the fractional cropBounds into screen pixels. Example: display left 20, width 540,
	 * with cropBounds.left 0.5 gives 20 + 270 = 290.
	 */
	private RectF getCropBoundsDisplayed() {
		float photoWidth = displayBounds.width();
		float photoHeight = displayBounds.height();
		RectF cropBoundsDisplayed = new RectF(cropBounds.left * photoWidth, cropBounds.top * photoHeight, cropBounds.right * photoWidth, cropBounds.bottom * photoHeight);
		cropBoundsDisplayed.offset(displayBounds.left, displayBounds.top);
		return cropBoundsDisplayed;
	}

	/**
	 * dx and dy are finger movement in screen pixels since the previous scroll event. The
	 * rectangle is edited in screen space and then mapped back into cropBounds.
	 */
	final void moveEdges(float dx, float dy) {

		RectF cropBoundsDisplayed = getCropBoundsDisplayed();
		RectF temp = new RectF(cropBoundsDisplayed);
		
		// The whole-rectangle move trims the step so the box stops at the display edge. Example:
		// right at 500, display right at 520, dx 30 becomes 20.
		if (movingEdges == MOVE_BLOCK) {
			//判断是否超越displayBounds
			if (dx > 0) {
				dx = Math.min(displayBounds.right - cropBoundsDisplayed.right, dx);
			} else {
				dx = Math.max(displayBounds.left - cropBoundsDisplayed.left, dx);
			} 
			if (dy > 0) {
				dy = Math.min(displayBounds.bottom - cropBoundsDisplayed.bottom, dy);
			} else {
				dy = Math.max(displayBounds.top - cropBoundsDisplayed.top, dy);
			}
			cropBoundsDisplayed.offset(dx, dy);
		} else {
		// normalize minimum crop width and height
		float minCropWidth = (displayBounds.width() * MIN_CROP_WIDTH_HEIGHT) / getPhotoWidth();
		float minCropHeight = (displayBounds.height() * MIN_CROP_WIDTH_HEIGHT) / getPhotoHeight();
		if (mRatio == 0) {
			// Each moved edge is held at least the minimum size away from the opposite edge, so
			// dragging past it never flips the box.
			if ((movingEdges & MOVE_LEFT) != 0)
				cropBoundsDisplayed.left = Math.min(cropBoundsDisplayed.left + dx, cropBoundsDisplayed.right - maxValue(minCropWidth));
			if ((movingEdges & MOVE_TOP) != 0)
				cropBoundsDisplayed.top = Math.min(cropBoundsDisplayed.top + dy, cropBoundsDisplayed.bottom - maxValue(minCropHeight));
			if ((movingEdges & MOVE_RIGHT) != 0)
				cropBoundsDisplayed.right = Math.max(cropBoundsDisplayed.right + dx, cropBoundsDisplayed.left + maxValue(minCropWidth));
			if ((movingEdges & MOVE_BOTTOM) != 0)
				cropBoundsDisplayed.bottom = Math.max(cropBoundsDisplayed.bottom + dy, cropBoundsDisplayed.top + maxValue(minCropHeight));
		} else {
			// In ratio mode the larger of |dx| and |dy| drives the move, with its sign taken from
			// that same component, adjusted for the grabbed corner. The other dimension is derived
			// from mRatio.
			float distanceX = Math.abs(dx) > Math.abs(dy) ? Math.abs(dx) : Math.abs(dy);
			float d = Math.abs(dx) > Math.abs(dy) ? dx : (((movingEdges & MOVE_LEFT) != 0) == ((movingEdges & MOVE_TOP) != 0) ? dy : -dy);
			float sign = (d == 0 ? 0 : (d / Math.abs(d)));
			// For each corner the new corner point is computed first. The move is applied only if
			// that point stays inside displayBounds; otherwise this event leaves the box
			// unchanged.
			if ((movingEdges & MOVE_LEFT) != 0 && (movingEdges & MOVE_TOP) != 0) {
				float lfX = cropBoundsDisplayed.left + distanceX * sign;
				float lfY = cropBoundsDisplayed.bottom - (cropBoundsDisplayed.right - lfX) * mRatio;
				if (lfX > displayBounds.left && lfY > displayBounds.top) {
					cropBoundsDisplayed.left = Math.min(cropBoundsDisplayed.left + distanceX * sign, cropBoundsDisplayed.right - maxValue(minCropWidth));
					// Keeps the opposite corner fixed and sets the height to width * mRatio. For
					// example, a width of 200 with mRatio 0.75 gives a height of 150.
					cropBoundsDisplayed.top = cropBoundsDisplayed.bottom - (cropBoundsDisplayed.right - cropBoundsDisplayed.left) * mRatio;
				}
			} else if ((movingEdges & MOVE_TOP) != 0 && (movingEdges & MOVE_RIGHT) != 0) {
				float rtX = cropBoundsDisplayed.right + distanceX * sign;
				float rtY = cropBoundsDisplayed.bottom - (rtX - cropBoundsDisplayed.left) * mRatio;
				if (rtX < displayBounds.right && rtY > displayBounds.top) {
					cropBoundsDisplayed.right = Math.max(cropBoundsDisplayed.right + distanceX * sign, cropBoundsDisplayed.left + maxValue(minCropWidth));
					cropBoundsDisplayed.top = cropBoundsDisplayed.bottom - (cropBoundsDisplayed.right - cropBoundsDisplayed.left) * mRatio;
				}
			} else if ((movingEdges & MOVE_BOTTOM) != 0 && (movingEdges & MOVE_LEFT) != 0) {
				float lbX = cropBoundsDisplayed.left + distanceX * sign;
				float lbY = cropBoundsDisplayed.top + (cropBoundsDisplayed.right - lbX) * mRatio;
				if (lbX > displayBounds.left && lbY < displayBounds.bottom) {
					cropBoundsDisplayed.left = Math.min(cropBoundsDisplayed.left + distanceX * sign, cropBoundsDisplayed.right - maxValue(minCropWidth));
					cropBoundsDisplayed.bottom = cropBoundsDisplayed.top + (cropBoundsDisplayed.right - cropBoundsDisplayed.left) * mRatio;
				}
			} else if ((movingEdges & MOVE_BOTTOM) != 0 && (movingEdges & MOVE_RIGHT) != 0) {
				float rbX = cropBoundsDisplayed.right + distanceX * sign;
				float rbY = cropBoundsDisplayed.top + (rbX - cropBoundsDisplayed.left) * mRatio;
				if (rbX < displayBounds.right && rbY < displayBounds.bottom) {
					cropBoundsDisplayed.right = Math.max(cropBoundsDisplayed.right + distanceX * sign, cropBoundsDisplayed.left + maxValue(minCropWidth));
					cropBoundsDisplayed.bottom = cropBoundsDisplayed.top + (cropBoundsDisplayed.right - cropBoundsDisplayed.left) * mRatio;
				}
			} 

			// If clamping left the box more than 0.1 off the requested ratio, the whole update is
			// dropped and cropBounds keeps its previous value.
			float r = Math.abs(cropBoundsDisplayed.height() / cropBoundsDisplayed.width() - mRatio);
			if (r > 0.1) {
				return;
			}
		}

		// Final clamp of every edge to the displayed photo, so cropBounds stays within 0..1.
		if (cropBoundsDisplayed.left < displayBounds.left) {
			cropBoundsDisplayed.left = displayBounds.left;
		}
		if (cropBoundsDisplayed.bottom > displayBounds.bottom) {
			cropBoundsDisplayed.bottom = displayBounds.bottom;
		}
		if (cropBoundsDisplayed.top < displayBounds.top) {
			cropBoundsDisplayed.top = displayBounds.top;
		}
		if (cropBoundsDisplayed.right > displayBounds.right) {
			cropBoundsDisplayed.right = displayBounds.right;
		}
		cropBoundsDisplayed.intersect(displayBounds);
		}

		// Passes the adjusted screen rectangle and cropBounds to mapPhotoRect, then notifies the
		// listener and redraws.
		mapPhotoRect(cropBoundsDisplayed, cropBounds);
		refreshByCropChange(true);
	}

	/**
	 * Called from the pinch listener with all four edge bits set. dx and dy are half the span
	 * change: left/top move by +dx/+dy and right/bottom by -dx/-dy, so the box grows or shrinks
	 * symmetrically.
	 */
	final void moveEdgesMuiltTouch(float dx, float dy) {

		RectF cropBoundsDisplayed = getCropBoundsDisplayed();

		// normalize minimum crop width and height
		float minCropWidth = (displayBounds.width() * MIN_CROP_WIDTH_HEIGHT) / getPhotoWidth();
		float minCropHeight = (displayBounds.height() * MIN_CROP_WIDTH_HEIGHT) / getPhotoHeight();
		if (mRatio == 0) {
			if ((movingEdges & MOVE_LEFT) != 0)
				cropBoundsDisplayed.left = Math.min(cropBoundsDisplayed.left + dx, cropBoundsDisplayed.right - maxValue(minCropWidth));
			if ((movingEdges & MOVE_TOP) != 0)
				cropBoundsDisplayed.top = Math.min(cropBoundsDisplayed.top + dy, cropBoundsDisplayed.bottom - maxValue(minCropHeight));
			if ((movingEdges & MOVE_RIGHT) != 0)
				cropBoundsDisplayed.right = Math.max(cropBoundsDisplayed.right - dx, cropBoundsDisplayed.left + maxValue(minCropWidth));
			if ((movingEdges & MOVE_BOTTOM) != 0)
				cropBoundsDisplayed.bottom = Math.max(cropBoundsDisplayed.bottom - dy, cropBoundsDisplayed.top + maxValue(minCropHeight));
		} else {
			// In ratio mode the top-left and bottom-right corners move by the same signed
			// distance. Each corner is accepted only if its new position stays inside
			// displayBounds, and the height is re-derived from the width after each step.
			float distance = (Math.abs(dx) > Math.abs(dy) ? Math.abs(dx) : Math.abs(dy));
			float sign = (dx == 0 ? 0 : (dx / Math.abs(dx)));
			float lfX = cropBoundsDisplayed.left + distance * sign;
            float lfY = cropBoundsDisplayed.bottom - (cropBoundsDisplayed.right - lfX) * mRatio;
            if (lfX > displayBounds.left && lfY > displayBounds.top) {
                cropBoundsDisplayed.left = Math.min(lfX, cropBoundsDisplayed.right - maxValue(minCropWidth));
                cropBoundsDisplayed.top = cropBoundsDisplayed.bottom - (cropBoundsDisplayed.right - cropBoundsDisplayed.left) * mRatio;
            }
            float rbX = cropBoundsDisplayed.right - distance * sign;
            float rbY = cropBoundsDisplayed.top + (rbX - cropBoundsDisplayed.left) * mRatio;
            if (rbX < displayBounds.right && rbY < displayBounds.bottom) {
                cropBoundsDisplayed.right = Math.max(cropBoundsDisplayed.right - distance * sign,
                        cropBoundsDisplayed.left + maxValue(minCropWidth));
                cropBoundsDisplayed.bottom = cropBoundsDisplayed.top
                        + (cropBoundsDisplayed.right - cropBoundsDisplayed.left) * mRatio;
            }

			// As in moveEdges, an update that drifts more than 0.1 from mRatio is discarded.
			float r = Math.abs(cropBoundsDisplayed.height() / cropBoundsDisplayed.width() - mRatio);
			if (r > 0.1) {
				return;
			}
		}

		cropBoundsDisplayed.intersect(displayBounds);

		mapPhotoRect(cropBoundsDisplayed, cropBounds);
		refreshByCropChange(true);
	}

	/**
	 * The listener receives a copy, so changes it makes do not alter cropBounds. fromTouch is
	 * false only when the bounds come from setCropBounds.
	 */
	private void refreshByCropChange(boolean fromTouch) {
		if (listener != null)
			listener.onCropChanged(new RectF(cropBounds), fromTouch);
		invalidate();
	}

	/**
	 * Re-posts an animation step 1 ms later on mH, which drives the fade runnables frame by frame.
	 */
	final void scheduleAdvance(Runnable runnable) {
		mH.postDelayed(runnable, 1);
	}

	float maxValue(float value) {
		return value;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		borderPaint.setAlpha(mAlpha);
		textPaint.setAlpha(mAlpha);
		RectF cropBoundsDisplayed = getCropBoundsDisplayed();
		// Four shadow bands cover the part of the photo outside the crop box: a full-width top
		// band, left and right bands from the crop top down, and a bottom band between them.
		drawShadow(canvas, (int) displayBounds.left, (int) displayBounds.top, Math.round(displayBounds.right), cropBoundsDisplayed.top);// top
		drawShadow(canvas, (int) displayBounds.left, cropBoundsDisplayed.top, cropBoundsDisplayed.left, Math.round(displayBounds.bottom));// left
		drawShadow(canvas, cropBoundsDisplayed.right, cropBoundsDisplayed.top, Math.round(displayBounds.right), Math.round(displayBounds.bottom));// right
		drawShadow(canvas, cropBoundsDisplayed.left, cropBoundsDisplayed.bottom, cropBoundsDisplayed.right, Math.round(displayBounds.bottom));// bottom
		canvas.drawRect(cropBoundsDisplayed, borderPaint);
		// The text shadow fades with the view: alpha 153 at full opacity, moved into the colour's
		// alpha byte on a black shadow.
		int alpha=(int)((float)(153*mAlpha)/255);
    textPaint.setShadowLayer(1, 1, 1, alpha<<24);

		String text = Math.round(cropBoundsDisplayed.width() / displayBounds.width() * getPhotoWidth()) + "\u00D7" + Math.round(cropBoundsDisplayed.height() / displayBounds.height() * getPhotoHeight());
		float textPixelWidth = textPaint.measureText(text);
		float textPixelHeight = textPaint.getTextSize();
		// Shows the crop size in photo pixels rather than screen pixels. Example: 270 of a
		// 540-pixel-wide display on a 2160-pixel photo reads 1080.
		canvas.drawText(text,
				cropBoundsDisplayed.centerX() - textPixelWidth / 2, cropBoundsDisplayed.centerY() + textPixelHeight / 2, textPaint);
		//四个角
		drawIndicator(canvas, mDragPoint, cropBoundsDisplayed.left, cropBoundsDisplayed.top);
		drawIndicator(canvas, mDragPoint, cropBoundsDisplayed.left, cropBoundsDisplayed.bottom);
		drawIndicator(canvas, mDragPoint, cropBoundsDisplayed.right, cropBoundsDisplayed.top);
		drawIndicator(canvas, mDragPoint, cropBoundsDisplayed.right, cropBoundsDisplayed.bottom);
		// Two vertical and two horizontal dashed lines split the box into thirds.
		for (int i = 0; i < 2; i++) {

			drawDashLine(canvas, cropBoundsDisplayed.left + (cropBoundsDisplayed.width() / 3) * (i + 1), cropBoundsDisplayed.top, cropBoundsDisplayed.left + (cropBoundsDisplayed.width() / 3)
					* (i + 1), cropBoundsDisplayed.bottom);
		}

		for (int i = 0; i < 2; i++) {
			drawDashLine(canvas, cropBoundsDisplayed.left, cropBoundsDisplayed.top + (cropBoundsDisplayed.height() / 3) * (i + 1), cropBoundsDisplayed.right, cropBoundsDisplayed.top
					+ (cropBoundsDisplayed.height() / 3) * (i + 1));
		}
		// Edge handles are drawn only in free-form mode, matching detectMovingEdges, which allows
		// single-edge drags only there.
		if (mRatio == 0) {
			drawBorderIndicator(canvas, mDragBorderH, cropBoundsDisplayed.left + (cropBoundsDisplayed.width() / 2), cropBoundsDisplayed.top, false);
			drawBorderIndicator(canvas, mDragBorderH, cropBoundsDisplayed.left + (cropBoundsDisplayed.width() / 2), cropBoundsDisplayed.bottom, false);
			drawBorderIndicator(canvas, mDragBorderV, cropBoundsDisplayed.left, cropBoundsDisplayed.top + (cropBoundsDisplayed.height() / 2), true);
			drawBorderIndicator(canvas, mDragBorderV, cropBoundsDisplayed.right, cropBoundsDisplayed.top + (cropBoundsDisplayed.height() / 2), true);
		}
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts the fade-in unless a fade-out has already begun, so the two runnables never fight
        // over mAlpha.
        if(!mHideThreadRunning) {
            mShowThread.reset();
            mH.post(mShowThread);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (isEnabled()) {	
			// The scale detector sees the event before the gesture detector, so a pinch can
			// overwrite movingEdges with all four edges.
			mScaleGestureDetector.onTouchEvent(event);
			mGestureDector.onTouchEvent(event);
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Ending the gesture clears the grabbed edges and the span baseline, so the
					// next pinch starts fresh.
					movingEdges = 0;
				lastSpanX = -1;
				lastSpanY = -1;
				lastSpan = -1;
				invalidate();
			default:
					break;
			}
		}
		// Always claims the event so that later events of the same gesture keep arriving.
		return true;
	}

	//display the fade_out animation
    public void removeViewWithAnimation(boolean noAnimation) {
        if(mShowThreadRunning) {
            mShowThreadRunning = false;
        }
        mHideThread.reset();
        if(noAnimation) {
            mH.post(mHideThread);
        } else {
            mH.postDelayed(mHideThread, 400);
        }
    }

	public void setCropBounds(RectF cropBounds) {
		if (cropBounds == null)
			return;
		// Marks the bounds as supplied from outside so that sizeChanged no longer resets them.
		mSetCropBounds = true;
		this.cropBounds.set(cropBounds);
		refreshByCropChange(false);
	}

	public void setOnCropChangeListener(OnCropChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Only stores the ratio. It takes effect in later drags, in edge detection and on the next
	 * sizeChanged, and does not reshape the current box.
	 */
	public void setRectRatio(float ratio) {
		mRatio = ratio;
	}
	
	@Override
	public void sizeChanged() {
		if (mSetCropBounds) {
			return;
		}
		RectF cropBounds = null;
		if (mRatio == 0) {
			cropBounds = new RectF(0, 0, 1, 1);
		} else {
			// Example: display 1000x800 with mRatio 0.5 gives a height of 500 < 800, so the box
			// spans full width with top 0.1875 and bottom 0.8125, i.e. 500 pixels tall.
			if (displayBounds.height() > displayBounds.width() * mRatio) {
				cropBounds = new RectF(0, 0.5f - (mRatio / 2) * displayBounds.width() / displayBounds.height(), 1, 0.5f + (mRatio / 2) * displayBounds.width()
						/ displayBounds.height());

			} else {
				// Example: display 1000x800 with mRatio 1 is too short for full width, so the box
				// spans full height with left 0.1 and right 0.9, i.e. 800 pixels wide.
				cropBounds = new RectF(0.5f - 0.5f / (mRatio * displayBounds.width() / displayBounds.height()), 0, 0.5f + 0.5f / (mRatio * displayBounds.width() / displayBounds.height()), 1);

			}
		}
		this.cropBounds.set(cropBounds);
		refreshByCropChange(true);
	}

	/**
	 * Fades out by 30 per step from 255 (225, 195 … 15), then removes this view from its parent
	 * ViewGroup.
	 */
	class AnimationHideThread implements Runnable {

	    public void reset(){
	    	mAlpha = 255;
	    	// The runnable acts only while this flag is set, and reaching the end of the fade
	    	// clears it.
	    	mHideThreadRunning = true;
	    	mShadow = 0;
	    }
	    
	    @Override
		public void run() {
			if (mHideThreadRunning) {
				// 线程持续
				if((mAlpha-30)>0) {
					postInvalidate();
					mAlpha -= 30;
					// 排队Handler的Work重新触发一次线程
					scheduleAdvance(this);
				} else {
					mHideThreadRunning = false;
	                ViewGroup mLayout = (ViewGroup) getParent();
	                mLayout.removeView(CropView.this);
				}
			}
		}	
	}

	/**
	 * Fades in by 5 per step from 0 to 255, then pins mAlpha at 255, sets mShadow and stops.
	 */
	class AnimationShowThread implements Runnable {

	   public void reset(){
		   mAlpha = 0;
		   mShadow = 0;
		   mShowThreadRunning = true;
	   }
	   
	   @Override
	   public void run() {
		   if(mShowThreadRunning) {
				if(mAlpha==0) {
					// The first step also queues a redraw 500 ms later.
					postInvalidateDelayed(500);
				}
				if((mAlpha+5)<=255) {
					postInvalidate();
					mAlpha += 5;		
					scheduleAdvance(this);
					
				} else {
					mAlpha = 255;
					mShadow = 1;
					mShowThreadRunning = false;
					postInvalidate();
				}
		   }	  
	   }
	}

	/**
	 * Receives a copy of the normalized crop rectangle and whether the change came from touch
	 * handling or sizing, rather than from setCropBounds.
	 */
	public interface OnCropChangeListener
	{
	  void onCropChanged(RectF crop, boolean fromTouch);
	}

}
