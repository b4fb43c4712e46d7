/*
 * Draws and drives an on/off checkbox whose thumb, word strip and two text labels slide sideways
 * under the finger. The constructor loads and measures every drawable once. While dragging,
 * onTouchEvent moves slidePosition within 0..maxPosition; on release it calls slideTo, which posts
 * an open or close message to the view's handler. setChecked snaps slidePosition to one end.
 * onDraw paints every layer offset by slidePosition when enabled, and a fixed on or off image when
 * disabled, so slidePosition is the state that touch, setChecked and drawing share.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.tencent.qqcamera.R;

public class SlidingSwitch extends CheckBox {

	/**
	 * Per-event pixel movement that must be exceeded before a gesture counts as a drag rather than
	 * a tap; only a positive delta is compared, so leftward motion alone never sets moved.
	 */
	private int touchSlop = 1;
	private boolean moved = false;
	/**
	 * downX holds the x of the previous event, not just the down point, because ACTION_MOVE
	 * overwrites it each time; delta is therefore the movement since the last event.
	 */
	private int downX, moveX, delta = 0;
	SwitchStateListener listener;
	/**
	 * Message codes that slideTo sends to handler.
	 */
	private final static int OPEN = 1;
	private final static int CLOSE = 0;
	int targetPosition;
	/**
	 * Left edge of the thumb in pixels, kept within 0..maxPosition by onTouchEvent and set to
	 * either end by setChecked; onDraw also shifts the word strip and labels by it.
	 */
	int slidePosition;
	/**
	 * Receives the OPEN and CLOSE messages from slideTo and processes them later on its own
	 * message queue, not inside the touch event.
	 */
	Handler handler = new SlidingSwitchHandler(this);

	Drawable bgDrawable;
	Drawable wordDrawable;
	Drawable thumbDrawable;
	Drawable onDisabledDrawable;
	Drawable offDisabledDrawable;

	int bgWidth, bgHeight, wordWidth, wordHeight, thumbWidth, thumbHeight;
	int thumbOffset, maxPosition, textSize, openPosition, closePosition;
	Paint textPaint;

	public SlidingSwitch(Context context) {
		this(context, null);
	}

	public SlidingSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		bgDrawable = getResources().getDrawable(R.drawable.slide_switch_bg);
		wordDrawable = getResources().getDrawable(R.drawable.slider_bkg_word);
		thumbDrawable = getResources().getDrawable(R.drawable.seekbar_thumb);
		onDisabledDrawable = getResources().getDrawable(
				R.drawable.slider_framework_on_disable);
		offDisabledDrawable = getResources().getDrawable(
				R.drawable.slider_framework_off_disable);
		setBackgroundDrawable(bgDrawable);
		bgWidth = bgDrawable.getIntrinsicWidth();
		bgHeight = bgDrawable.getIntrinsicHeight();
		wordWidth = wordDrawable.getIntrinsicWidth();
		wordHeight = wordDrawable.getIntrinsicHeight();
		thumbWidth = thumbDrawable.getIntrinsicWidth();
		thumbHeight = thumbDrawable.getIntrinsicHeight();

		// thumbOffset centres the thumb over the word strip: a 120 px strip and a 40 px thumb give
		// 40, so at slidePosition 0 the strip is drawn 40 px to the left. maxPosition is the
		// thumb's travel inside the background: a 100 px background and a 40 px thumb give 60.
		thumbOffset = (wordWidth - thumbWidth) / 2;
		maxPosition = bgWidth - thumbWidth;

		textSize = getResources().getDimensionPixelSize(
				R.dimen.setting_slider_text_size);
		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.WHITE);

		// Pixel gaps that onDraw uses to place the first label left of the thumb and the second
		// label right of it.
		openPosition = getResources().getDimensionPixelSize(R.dimen.open_pos);
		closePosition = getResources().getDimensionPixelSize(R.dimen.close_pos);

	}

	/**
	 * Posts OPEN when open is true and CLOSE otherwise; any movement after release happens when
	 * the handler processes the message.
	 */
	private void slideTo(boolean open) {
		targetPosition = maxPosition;
		if (open) {
			handler.sendEmptyMessage(OPEN);
		} else {
			handler.sendEmptyMessage(CLOSE);
		}

	}

	public void setListener(SwitchStateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int top;
		int translateX;

		// When enabled, draws the background, the clipped word strip, the two labels and then the
		// thumb, all moving with slidePosition; when disabled, draws one still image chosen by
		// isChecked.
		if (this.isEnabled()) {
			/* draw background */
			Drawable mDrawable = this.bgDrawable;
			if (null != mDrawable) {
				int verticalGravity = getGravity()
						& Gravity.VERTICAL_GRAVITY_MASK;
				final int height = mDrawable.getIntrinsicHeight();

				switch (verticalGravity) {
				case Gravity.BOTTOM:
					top = getHeight() - height;
					break;
				case Gravity.CENTER_VERTICAL:
					top = (getHeight() - height) / 2;
					break;
				default:
					top = 0;
				}

				canvas.save();
				// The background is drawn at the canvas origin, with the width measured in the
				// constructor and its intrinsic height.
				mDrawable.setBounds(0, 0, bgWidth, height);
				mDrawable.draw(canvas);
				canvas.restore();
			}

			/* draw sliding word strip */
			Drawable wordDrawable = this.wordDrawable;
			if (null != wordDrawable) {
				int verticalGravity = getGravity()
						& Gravity.VERTICAL_GRAVITY_MASK;
				final int height = wordHeight;

				switch (verticalGravity) {
				case Gravity.BOTTOM:
					top = getHeight() - height;
					break;
				case Gravity.CENTER_VERTICAL:
					top = (getHeight() - height) / 2;
					break;
				default:
					top = 0;
				}
				top = (getHeight() - thumbHeight) / 2;
				wordDrawable.setBounds(0, 0, bgWidth, wordHeight);

				canvas.save();
				// Clips 3 px inside each side so the strip, shifted by slidePosition -
				// thumbOffset, shows only within the background width; with thumbOffset 40, moving
				// slidePosition from 0 to 60 moves the strip from -40 to 20.
				canvas.clipRect(3, 0, bgWidth - 3, wordHeight);
				translateX = -thumbOffset + slidePosition;
				canvas.translate(translateX, 0);
				wordDrawable.draw(canvas);
				canvas.restore();
			}

			{
				Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
				// Baseline shared by both labels: start at the bottom of a textSize box centred
				// vertically, then lift it by the font's bottom minus descent; a 60 px view with
				// textSize 20 gives 20 + 20 = 40 before the lift.
				int alignT = (int) ((getHeight() - textSize) / 2 + textSize - (fontMetrics.bottom - fontMetrics.descent));
				// This clip is not wrapped in save and restore, so it stays in force for the thumb
				// drawn after it.
				canvas.clipRect(2, 0, bgWidth - 2, wordHeight);
				// The first label sits at slidePosition - openPosition - 20, left of the thumb;
				// the second sits at slidePosition + thumbWidth + closePosition + 20, right of it.
				// Both slide with the thumb, and the clip cuts them off once they leave the
				// background.
				canvas.drawText("开", slidePosition - openPosition - 20, alignT,
						textPaint);
				canvas.drawText("关", slidePosition + thumbWidth + closePosition
						+ 20, alignT, textPaint);
			}

			/* draw thumb */
			Drawable offThumb = this.thumbDrawable;
			if (null != offThumb) {
				int verticalGravity = getGravity()
						& Gravity.VERTICAL_GRAVITY_MASK;
				switch (verticalGravity) {
				case Gravity.CENTER_VERTICAL:
					top = (getHeight() - this.wordHeight) / 2;
					break;

				case Gravity.BOTTOM:
					top = getHeight() - this.wordHeight;
					break;
				default:
					top = 0;
					break;
				}
				canvas.save();

				offThumb.setBounds(0, top, thumbWidth, thumbHeight + top);
				translateX = slidePosition;
				// Only the horizontal position follows slidePosition; the thumb's vertical
				// placement comes from its bounds.
				canvas.translate(translateX, 0);
				offThumb.draw(canvas);
				canvas.restore();
			}

		} else {

			// A disabled switch shows the on or off image for the checked state, at its intrinsic
			// size and placed vertically by the gravity.
			if (isChecked()) {
				/* draw on disabled */
				Drawable onDisabledDrawable = this.onDisabledDrawable;
				if (null != onDisabledDrawable) {
					int verticalGravity = getGravity()
							& Gravity.VERTICAL_GRAVITY_MASK;
					final int height = this.onDisabledDrawable
							.getIntrinsicHeight();

					switch (verticalGravity) {
					case Gravity.BOTTOM:
						top = getHeight() - height;
						break;
					case Gravity.CENTER_VERTICAL:
						top = (getHeight() - height) / 2;
						break;
					default:
						top = 0;
					}

					canvas.save();
					onDisabledDrawable.setBounds(0, top,
							this.onDisabledDrawable.getIntrinsicWidth(), height
									+ top);
					onDisabledDrawable.draw(canvas);
					canvas.restore();
				}

			} else {

				/* draw off disabled */
				Drawable offDisabledDrawable = this.offDisabledDrawable;
				if (null != offDisabledDrawable) {
					int verticalGravity = getGravity()
							& Gravity.VERTICAL_GRAVITY_MASK;
					final int height = this.offDisabledDrawable
							.getIntrinsicHeight();

					switch (verticalGravity) {
					case Gravity.BOTTOM:
						top = getHeight() - height;
						break;
					case Gravity.CENTER_VERTICAL:
						top = (getHeight() - height) / 2;
						break;
					default:
						top = 0;
					}

					canvas.save();
					offDisabledDrawable.setBounds(0, top,
							this.offDisabledDrawable.getIntrinsicWidth(),
							height + top);
					offDisabledDrawable.draw(canvas);
					canvas.restore();
				}

			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// A disabled switch consumes every touch without moving, so the events do not pass to
		// views underneath.
		if (!isEnabled()) {
			return true;
		}

		{

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Starts a gesture: clears the drag flag and records the starting x before any
				// move is measured.
				moved = false;
				downX = (int) event.getX();
				// 模拟按钮态
				thumbDrawable.setState(PRESSED_ENABLED_STATE_SET);
				refreshDrawableState();
				this.invalidate();
			}
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = (int) event.getX();
				delta = moveX - downX;
				if (delta > touchSlop) {
					moved = true;
				}
				// A move that would pass either end pins slidePosition at that end: with
				// maxPosition 60, slidePosition 50 and delta 15, the result is 60, not 65.
				if (slidePosition + delta <= maxPosition
						&& slidePosition + delta >= 0) {
					slidePosition += delta;
					this.postInvalidate();
				} else if (slidePosition + delta > maxPosition) {
					slidePosition = maxPosition;
					this.postInvalidate();
				} else if (slidePosition + delta < 0) {
					slidePosition = 0;
					this.postInvalidate();
				}
				// The next delta is measured from this event, not from the down point.
				downX = moveX;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				thumbDrawable.setState(ENABLED_STATE_SET);
				this.invalidate();

				// After a drag, the thumb's position decides the outcome: with maxPosition 60 and
				// thumbWidth 40, positions below 40 close and positions from 40 up open. A tap
				// instead flips the current checked state.
				if (moved) {
					if (slidePosition < (maxPosition - thumbWidth / 2)) {
						slideTo(false);
					} else {
						slideTo(true);
					}
				} else if (isChecked()) {
					slideTo(false);
				} else {
					slideTo(true);
				}

				// Neither up nor cancel calls super.onTouchEvent or setChecked here; every other
				// action returns true.
				return false;

			}
		}

		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	public void setChecked(boolean checked) {
		// Snaps the thumb to the matching end with no animation, then redraws it.
		super.setChecked(checked);
		if (checked) {
			slidePosition = maxPosition;
		} else {
			slidePosition = 0;
		}
		invalidate();
	}

	@Override
	public void setClickable(boolean clickable) {
		// Redraws because onDraw depends on the view's state.
		super.setClickable(clickable);
		invalidate();
	}

	@Override
	public void setEnabled(boolean enable) {
		// onDraw chooses between the sliding layers and the disabled images by isEnabled, so a
		// change must redraw.
		super.setEnabled(enable);
		invalidate();
	}

	@Override
	public void toggle() {
		super.toggle();
	}
}
