/*
 * Turns touches into callbacks: a fling that is fast enough and long enough becomes one of four
 * swipe directions, and a tap becomes a single tap carrying the point that mapPhotoPoint fills in.
 * Both listeners are optional fields set after construction; while one is null its gesture is
 * still consumed but not reported.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchView extends FullscreenToolView {
	private final GestureDetector gestureDetector;
	SingleTapListener singleTapListener;
	SwipeListener swipeListener;

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Minimum fling speed is 500 dp per second, in pixels; at density 2.0 this is 1000 px/s.
		final int threshold = (int) (500 * metrics.density);

		this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector see the rest of the gesture; without
				// it, flings and taps would never arrive.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (swipeListener != null) {
					float absVelocityX = Math.abs(velocityX);
					float absVelocityY = Math.abs(velocityY);
					float deltaX = e2.getX() - e1.getX();
					float deltaY = e2.getY() - e1.getY();
					// A swipe must also travel a quarter of the view, so 270 px on a view 1080 px
					// wide.
					int unitX = getWidth() / 4;
					int unitY = getHeight() / 4;

					if (velocityX > threshold && absVelocityY < absVelocityX && deltaX > unitX) {
						swipeListener.onSwipeRight();
					} else if (velocityX < -threshold && absVelocityY < absVelocityX && deltaX < -unitX) {
						swipeListener.onSwipeLeft();
					} else if (velocityY < -threshold && absVelocityX < absVelocityY && deltaY < -unitY) {
						swipeListener.onSwipeUp();
					} else if (velocityY > threshold && absVelocityX < absVelocityY && deltaY > unitY) {
						swipeListener.onSwipeDown();
					}
				}
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (singleTapListener != null) {
					PointF point = new PointF();
					mapPhotoPoint(e.getX(), e.getY(), point);
					singleTapListener.onSingleTap(point);
				}
				return true;
			}

		});
		// With long press off, a slow press still ends in onSingleTapUp.
		gestureDetector.setIsLongpressEnabled(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the view is disabled it returns false without feeding the detector.
		return isEnabled() && gestureDetector.onTouchEvent(event);
	}

	public void setSingleTapListener(SingleTapListener singleTapListener) {
		this.singleTapListener = singleTapListener;
	}

	public void setSwipeListener(SwipeListener swipeListener) {
		this.swipeListener = swipeListener;
	}

	public interface SingleTapListener {
		public void onSingleTap(PointF point);
	}

	public interface SwipeListener {
		public void onSwipeLeft();

		public void onSwipeRight();

		public void onSwipeUp();

		public void onSwipeDown();
	}
}
