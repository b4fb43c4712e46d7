/*
 * Draws a focus ring at the touched point and forwards touches to an IFocusViewTap listener.
 * onAutoFocus sets the state that onDraw renders. State 1 plays a 250 ms shrink from maxSize to
 * minSize with the focusing bitmap and then shows the success bitmap. State 3 draws success, state
 * 4 draws failure, and state 0 or a paused view draws nothing. The three bitmaps are decoded only
 * on first use. onTouchEvent picks the ring centre, keeping it inside the hit rectangle.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tencent.camera.tool.util.MathUtil;
import com.tencent.camera.tool.AppSystemUtilsExt;
import com.tencent.camera.gallery3d.ui.DebugLog;
import com.tencent.qqcamera.R;

public class FocusView extends View
{
  private Bitmap failedBitmap;
  private Rect faceRect = new Rect();
  private int focusState = 0;
  private Bitmap focusingBitmap;
  private long focusStartTime = 0L;
  private int focusX = -1;
  private int focusY = -1;
  private Rect hitRect = new Rect();
  private Interpolator interpolator = new LinearInterpolator();
  private boolean paused = false;
  private Bitmap successBitmap;
  private FocusView.IFocusViewTap tapListener;
  private int animStep = 0;
  private int minSize = (int)getResources().getDimension(R.dimen.focus_view_width);
  private int maxSize = (int)getResources().getDimension(R.dimen.focus_view_width2);

  public FocusView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  private Bitmap getFailedBitmap()
  {
    if (this.failedBitmap == null)
      this.failedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_focus_failed);
    return this.failedBitmap;
  }

  private Bitmap getFocusingBitmap()
  {
    if (this.focusingBitmap == null)
      this.focusingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_focusing_begin);
    return this.focusingBitmap;
  }

  /**
   * Elapsed time divided by 250 ms and clamped to 0..1: 125 ms gives 0.5. The linear interpolator
   * leaves that value unchanged.
   */
  private float getAnimationProgress()
  {
    float elapsed = (float)(System.currentTimeMillis() - this.focusStartTime);
    float progress = MathUtil.clamp(elapsed / 250.0F, 0.0F, 1.0F);
    return this.interpolator.getInterpolation(progress);
  }

  /**
   * Progress 0 gives a square maxSize wide, and 1 gives minSize. With sizes 60 and 120 at progress
   * 0.5, the half-size is 30 + 30/2 = 45, so the square is 90 wide, centred on focusX/focusY.
   */
  private Rect getFocusRect(float progress)
  {
    int i = this.minSize / 2;
    if (progress < 1.0F)
    {
      int j = (int)((this.maxSize - this.minSize) * (1.0F - progress));
      i += j / 2;
    }
    int left = this.focusX - i;
    int top = this.focusY - i;
    int right = i + this.focusX;
    int bottom = i + this.focusY;
    return new Rect(left, top, right, bottom);
  }

  private Bitmap getSuccessBitmap()
  {
    if (this.successBitmap == null)
      this.successBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_focus_successed);
    return this.successBitmap;
  }

  private void resetState()
  {
    this.focusState = 0;
    this.focusStartTime = 0L;
    this.animStep = 0;
  }

  public void onAutoFocus(int state)
  {
    DebugLog.log("FocusView", "onAutoFocus:" + state);
    // In state 1, a start time above zero means the animation is already running, so the call
    // returns without resetting it or invalidating. Any other state zeroes the start time, so the
    // next state 1 starts a fresh animation.
    this.focusState = state;
    if (state == 1)
    {
      // animation already running
      if (this.focusStartTime > 0L)
        return;
      this.focusStartTime = System.currentTimeMillis();
      this.animStep = 0;
    }
    else
    {
      this.focusStartTime = 0L;
    }
    invalidate();
  }

  public void requestRelayout(int width, int height)
  {
    requestLayout();
  }

  public void setPaused(boolean paused)
  {
    this.paused = paused;
  }

  public void setTapListener(FocusView.IFocusViewTap listener)
  {
    this.tapListener = listener;
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if ((this.focusState == 0) || (this.paused))
      return;
    // -1 means no touch has placed the ring yet, so it defaults to the view centre.
    if ((this.focusX == -1) || (this.focusY == -1))
    {
      this.focusX = (getWidth() / 2);
      this.focusY = (getHeight() / 2);
    }
    Rect rect;
    if (this.focusState == 3)
    {
      rect = getFocusRect(1.0F);
      canvas.drawBitmap(getSuccessBitmap(), null, rect, null);
      return;
    }
    // While the state stays 1, every frame posts another invalidate. This continues after progress
    // reaches 1, when it draws the success bitmap each time.
    if (this.focusState == 1)
    {
      float f = getAnimationProgress();
      if (f >= 1.0F)
      {
        rect = getFocusRect(1.0F);
        canvas.drawBitmap(getSuccessBitmap(), null, rect, null);
        postInvalidate();
        return;
      }
      rect = getFocusRect(f);
      canvas.drawBitmap(getFocusingBitmap(), null, rect, null);
      postInvalidate();
      return;
    }
    if (this.focusState == 4)
    {
      Rect failedRect = getFocusRect(1.0F);
      canvas.drawBitmap(getFailedBitmap(), null, failedRect, null);
    }
  }

  /**
   * Always returns true, so the view takes every event whether or not it acts on it. More than one
   * pointer, a release or a cancel calls onFocusReset. While state 1 is animating, touches change
   * nothing further.
   */
  public boolean onTouchEvent(MotionEvent event)
  {
    DebugLog.log("FocusView", "onTouchEvent:" + event);
    if (this.tapListener == null)
      return true;
    if (event.getPointerCount() > 1)
    {
      this.tapListener.onFocusReset(0.0D, 0.0D);
      return true;
    }
    if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
      this.tapListener.onFocusReset(0.0D, 0.0D);
    if (this.focusState == 1)
      return true;
    // Clearing the state here hides the ring until the next onAutoFocus call.
    resetState();
    int i = Math.round(event.getX());
    int j = Math.round(event.getY());
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      // The hit rectangle is refreshed only on a press. Move and release events reuse the one from
      // the last press. When the listener reports a face rectangle, the area is trimmed: the top
      // is raised to the listener's bound, the bottom and right are pulled in by 70, and all sides
      // by 1 more.
      getHitRect(this.hitRect);
      this.faceRect = this.tapListener.getFaceRect();
      if (this.faceRect != null)
      {
        int topBound = this.tapListener.getTopBound();
        if (this.hitRect.top < topBound)
          this.hitRect.top = topBound;
        this.hitRect.bottom -= 70;
        this.hitRect.right -= 70;
        this.hitRect.inset(1, 1);
      }
    }
    boolean touchLocked = false;
    if (event.getAction() == MotionEvent.ACTION_UP)
      touchLocked = this.tapListener.isTouchLocked();
    if ((!this.hitRect.contains(i, j)) || (touchLocked))
      return true;
    // The centre is kept half a ring away from the edges of the hit rectangle. With left 0, right
    // 720 and minSize 60, x is held in 30..690, so a tap at x=10 lands at 30.
    this.focusX = AppSystemUtilsExt.clamp(i, this.hitRect.left + this.minSize / 2, this.hitRect.right - this.minSize / 2);
    this.focusY = AppSystemUtilsExt.clamp(j, this.hitRect.top + this.minSize / 2, this.hitRect.bottom - this.minSize / 2);
    double centerX = this.focusX;
    double centerY = this.focusY;
    // Only a press reports a focus point. Moves and releases just move focusX and focusY.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      this.tapListener.onFocusTouch(centerX, centerY, event);
    return true;
  }

    public abstract interface IFocusViewTap
    {
      public abstract Rect getFaceRect();

      public abstract int getTopBound();

      public abstract boolean isTouchLocked();

      public abstract void onFocusReset(double x, double y);

      public abstract void onFocusTouch(double x, double y, MotionEvent event);
    }
}
