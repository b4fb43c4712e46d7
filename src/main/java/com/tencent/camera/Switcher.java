/*
 * Vertical two-position switch that draws the ImageView's drawable as a knob the user drags up or
 * down. onTouchEvent follows the finger through updateOffset; on release, setCheckedState decides
 * the new state, asking the listener if one is set, and starts a timed slide. onDraw moves offset
 * toward the end that matches on at 200 px per second and keeps invalidating until it arrives.
 * Touch handling and drawing share offset and animStartTime, and -1 in animStartTime means no
 * animation is running.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Switcher extends ImageView implements View.OnTouchListener {

	private boolean on = false;
	private int offset = 0;
	/**
	 * The offset when the animation started; onDraw adds the elapsed movement to it.
	 */
	private int startOffset;
	private long animStartTime = -1;

	private SwitcherChangeListener stateListener;

	public Switcher(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	private void beginAnimation() {
		animStartTime = AnimationUtils.currentAnimationTimeMillis();
		startOffset = offset;
	}

	/**
	 * Centres the knob on the finger: offset = y - paddingTop - half the drawable height, clamped
	 * to 0..scaleHeight, the free travel. With a 200 px view, padding 10 + 10 and a 40 px
	 * drawable, scaleHeight is 140, and y 100 gives 70.
	 */
	private void updateOffset(MotionEvent event) {
		Drawable background = getDrawable();
		int myHeight = background.getIntrinsicHeight();
		int scaleHeight = getHeight() - getPaddingTop() - getPaddingBottom()
				- myHeight;
		offset = (int) event.getY() - getPaddingTop() - myHeight / 2;
		if (offset < 0) {
			offset = 0;
		}
		if (offset > scaleHeight) {
			offset = scaleHeight;
		}
		invalidate();
	}

	/**
	 * The finally block starts the animation on every path, including no change, a refusal by the
	 * listener or an exception, so the knob always slides to the end that matches the resulting
	 * on.
	 */
	private void setCheckedState(boolean on) {
		try {
			if (this.on == on) {
				return;
			} else if (stateListener == null) {
				this.on = on;
				return;
			} else if (stateListener.onSwitchChanged(this, on)) {
				// the state only changes when the listener accepts it
				this.on = on;
				return;
			}
		} finally {
			beginAnimation();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable background = getDrawable();
		int myHeight = background.getIntrinsicHeight();
		int myWidth = background.getIntrinsicWidth();
		if (myWidth == 0 || myHeight == 0) {
			return; // nothing to draw
		}
		// Sync the current offset with real time
		int scaleHeight = getHeight() - getPaddingTop() - getPaddingBottom()
				- myHeight;
		if (animStartTime != -1) {
			boolean isEnd = false;
			int time = (int) (AnimationUtils.currentAnimationTimeMillis() - animStartTime);
			if (on) {
				// Converts elapsed milliseconds to pixels at 200 px/s: after 500 ms that is 100 px
				// down when on and 100 px up when off, added to startOffset and then clamped.
				time = 200 * time / 1000;
			} else {
				time = -200 * time / 1000;
			}
			offset = time + startOffset;
			// must >= 0 && <= scaleHeight
			if (offset < 0) {
				offset = 0;
			}
			if (offset > scaleHeight) {
				offset = scaleHeight;
			}
			// The animation ends once the clamped offset reaches the target end; until then,
			// invalidate schedules the next frame.
			isEnd = (offset == (on ? scaleHeight : 0));
			if (!isEnd) {
				invalidate();
			} else {
				animStartTime = -1;
			}
		} else if (!isPressed()) {
			// With no animation and no press, the knob rests at its end; while pressed, offset
			// stays where updateOffset left it.
			offset = on ? scaleHeight : 0;
		}

		int myTop = getPaddingTop() + offset;
		// Centres the drawable horizontally within the view width less its padding.
		int myLeft = (getWidth() - myWidth - getPaddingLeft() - getPaddingRight()) / 2;

		int count = canvas.getSaveCount();
		canvas.save();
		canvas.translate(myLeft, myTop);
		background.draw(canvas);
		canvas.restoreToCount(count);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Passes every touch to onTouchEvent and always consumes it.
		onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!isEnabled()) {
			return false;
		}
		Drawable background = getDrawable();
		int myHeight = background.getIntrinsicHeight();
		int scaleHeight = getHeight() - getPaddingTop() - getPaddingBottom()
				- myHeight;
		// Releasing at or below half the travel means on: with scaleHeight 140, mid is 70, and
		// offset 70 turns the switch on.
		int mid = scaleHeight / 2;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Cancelling the animation lets the finger control offset directly.
			animStartTime = -1; // stop the animation
			setPressed(true);
			updateOffset(event);
			break;
		case MotionEvent.ACTION_MOVE:
			updateOffset(event);
			break;
		case MotionEvent.ACTION_UP:
			updateOffset(event);
			setCheckedState(offset >= mid);
			setPressed(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel keeps the current state, but the finally in setCheckedState still animates
			// the knob back to its resting end.
			setCheckedState(on);
			setPressed(false);
			break;
		}
		return true;
	}
}
