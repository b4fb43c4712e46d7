/*
 * Checkbox drawn as an on/off slider whose thumb follows horizontal drags and then animates to one
 * end. While a finger drags, onTouchEvent moves thumbOffset between 0 and maxOffset. On release it
 * calls animateTo, which starts a chain of messages in SwitchHandler; that handler steps
 * thumbOffset toward the chosen end, then calls setChecked and notifies the PerformClickInterface
 * listener. onDraw reads thumbOffset to place the thumb and to fade in and reveal the word image.
 * Touches never reach the CheckBox's own click handling, so a tap changes the state only after the
 * animation finishes.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.tencent.qqcamera.R;
import android.view.View;

public class SlidingSwitch extends CheckBox {
    Context mContext;
    Handler mHandler;
    Drawable backgroundDrawable;
    Drawable sliderDrawable;
    Drawable wordDrawable;
    Drawable thumbDrawable;
    int sliderWidth;
    int sliderHeight;
    int wordWidth;
    int wordHeight;
    int thumbWidth;
    int thumbHeight;
    int wordHalfWidth;
    /**
     * Thumb travel in pixels, equal to slider width minus thumb width. thumbOffset runs from 0
     * (off) to this value (on).
     */
    int maxOffset;
    /**
     * Current left edge of the thumb relative to the slider. It is shared with SwitchHandler,
     * which steps it during the animation.
     */
    int thumbOffset;
    /**
     * animateTo sets this to maxOffset for both directions, and SwitchHandler reads it only when
     * an on-animation completes.
     */
    int targetOffset;
    int openPosition;
    int closePosition;
    int correction;
    /**
     * Last x position seen within the view. It is updated after each move, so deltaX is the step
     * since the previous event, not since the press.
     */
    private int downX;
    private int downRawX;
    private int downRawY;
    private int upRawX;
    private int upRawY;
    private int moveRawX;
    private int moveRawY;
    private int currentX;
    SlidingSwitch.PerformClickInterface listener;
    /**
     * A rightward step larger than this many pixels marks the gesture as a drag.
     */
    private int dragThreshold;
    private boolean dragging;
    private int deltaX;

    public void setPerformClickListener(SlidingSwitch.PerformClickInterface listener) {
        this.listener = listener;
    }

    public SlidingSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.dragThreshold = 1;
        this.dragging = false;
        this.deltaX = 0;
        this.mHandler = new SwitchHandler(this);
        this.mContext = context;
        // The same resource is loaded twice: one instance becomes the view background, and the
        // other is drawn by onDraw at its intrinsic size.
        this.backgroundDrawable = getResources().getDrawable(R.drawable.slider_background);
        setBackgroundDrawable(this.backgroundDrawable);
        this.sliderDrawable = getResources().getDrawable(R.drawable.slider_background);
        this.wordDrawable = getResources().getDrawable(R.drawable.slider_bkg_word);
        this.thumbDrawable = getResources().getDrawable(R.drawable.seekbar_thumb);
        this.sliderWidth = this.sliderDrawable.getIntrinsicWidth();
        this.sliderHeight = this.sliderDrawable.getIntrinsicHeight();
        this.wordWidth = this.wordDrawable.getIntrinsicWidth();
        this.wordHeight = this.wordDrawable.getIntrinsicHeight();
        this.thumbWidth = this.thumbDrawable.getIntrinsicWidth();
        this.thumbHeight = this.thumbDrawable.getIntrinsicHeight();
        this.wordHalfWidth = this.wordWidth / 2;
        // For example, a 100 px slider with a 40 px thumb gives 60 px of travel.
        this.maxOffset = this.sliderWidth - this.thumbWidth;
        this.openPosition = getResources().getDimensionPixelSize(R.dimen.open_pos);
        this.closePosition = getResources().getDimensionPixelSize(R.dimen.close_pos);
        this.correction = getResources().getDimensionPixelSize(R.dimen.correction);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the switch is disabled, only the superclass drawing happens, so the slider, word
        // and thumb are not drawn.
        if (isEnabled()) {
            if (this.sliderDrawable != null) {
                int height = this.sliderDrawable.getIntrinsicHeight();
                canvas.save();
                this.sliderDrawable.setBounds(0, 0, this.sliderWidth, height);
                this.sliderDrawable.draw(canvas);
                canvas.restore();
            }
            if (this.wordDrawable != null) {
                this.wordDrawable.setBounds(0, 0, this.sliderWidth, this.wordHeight);
                // Word opacity follows the thumb: with maxOffset 60 and thumbOffset 30, alpha is
                // 127. The clip reveals the word up to the thumb's centre, and across the whole
                // slider width once alpha reaches 255.
                int alpha = (int) ((((float) this.thumbOffset) * 255.0f) / ((float) this.maxOffset));
                this.wordDrawable.setAlpha(alpha);
                canvas.save();
                canvas.clipRect(0, 0, alpha == 255 ? this.sliderWidth : (this.thumbWidth / 2) + this.thumbOffset, this.wordHeight);
                this.wordDrawable.draw(canvas);
                canvas.restore();
            }
            if (this.thumbDrawable != null) {
                int top = 0;
                // Thumb top follows the vertical gravity, centred using the word image height; any
                // other gravity leaves it at 0.
                switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.CENTER_VERTICAL:
                        top = (getHeight() - this.wordHeight) / 2;
                        break;
                    case Gravity.BOTTOM:
                        top = getHeight() - this.wordHeight;
                        break;
                }
                canvas.save();
                this.thumbDrawable.setBounds(0, top, this.thumbWidth, top + this.thumbHeight);
                // The bounds stay at the left edge and the canvas is shifted by thumbOffset, so
                // the translation alone moves the thumb.
                canvas.translate((float) this.thumbOffset, 0.0f);
                this.thumbDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Snaps the thumb to the end that matches the state; SwitchHandler calls this when an
        // animation ends.
        if (checked) {
            this.thumbOffset = this.maxOffset;
        } else {
            this.thumbOffset = 0;
        }
        invalidate();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event except release and cancel, including all events while
        // disabled. The superclass touch handling is never called.
        boolean handled = true;
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.dragging = false;
                    this.downX = (int) event.getX();
                    this.downRawX = (int) event.getRawX();
                    this.downRawY = (int) event.getRawY();
                    // The thumb shows as pressed until release or cancel.
                    this.thumbDrawable.setState(PRESSED_ENABLED_STATE_SET);
                    refreshDrawableState();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.moveRawX = (int) event.getRawX();
                    this.moveRawY = (int) event.getRawY();
                    this.currentX = (int) event.getX();
                    this.deltaX = this.currentX - this.downX;
                    // Leftward steps never set dragging, so a drag that moves only left is handled
                    // on release like a tap.
                    if (this.deltaX > this.dragThreshold) {
                        this.dragging = true;
                    }
                    // The thumb moves only while the gesture since the press is more horizontal
                    // than vertical. Otherwise the step is dropped, but downX still advances.
                    if (Math.abs(this.moveRawX - this.downRawX) > Math.abs(this.moveRawY - this.downRawY)) {
                        // A step that would leave 0..maxOffset pins the thumb at the nearest end.
                        if (this.thumbOffset + this.deltaX <= this.maxOffset && this.thumbOffset + this.deltaX >= 0) {
                            this.thumbOffset += this.deltaX;
                            postInvalidate();
                        } else if (this.thumbOffset + this.deltaX > this.maxOffset) {
                            this.thumbOffset = this.maxOffset;
                            postInvalidate();
                        } else if (this.thumbOffset + this.deltaX < 0) {
                            this.thumbOffset = 0;
                            postInvalidate();
                        }
                    }
                    this.downX = this.currentX;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.upRawX = (int) event.getRawX();
                    this.thumbDrawable.setState(ENABLED_STATE_SET);
                    invalidate();
                    this.upRawY = (int) event.getRawY();
                    if (!this.dragging) {
                        // Without a drag, the switch toggles when the movement is mostly
                        // horizontal or stays under 10 px on both axes; a mostly vertical swipe
                        // leaves the state unchanged.
                        if (Math.abs(this.upRawX - this.downRawX) > Math.abs(this.upRawY - this.downRawY) || (Math.abs(this.upRawX - this.downRawX) < 10 && Math.abs(this.upRawY - this.downRawY) < 10)) {
                            if (!isChecked()) {
                                animateTo(true);
                            } else {
                                animateTo(false);
                            }
                        }
                    } else if (this.thumbOffset < this.maxOffset - (this.thumbWidth / 2)) {
                        animateTo(false);
                    } else {
                        animateTo(true);
                    }
                    handled = false;
                    break;
                default:
                    break;
            }
        }
        return handled;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void toggle() {
        super.toggle();
    }

    /**
     * Starts the SwitchHandler animation, where message 1 steps toward on and message 0 toward
     * off. true means animate to on.
     */
    private void animateTo(boolean fadeIn) {
        this.targetOffset = this.maxOffset;
        if (fadeIn) {
            this.mHandler.sendEmptyMessage(1);
        } else {
            this.mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * SwitchHandler calls this after setChecked, once an animation reaches its end.
     */
    public interface PerformClickInterface {
        void onStateChanged(View view, boolean checked);
    }
}
