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

  public FocusView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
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
    float f1 = (float)(System.currentTimeMillis() - this.focusStartTime);
    float f2 = MathUtil.clamp(f1 / 250.0F, 0.0F, 1.0F);
    return this.interpolator.getInterpolation(f2);
  }

  /**
   * Progress 0 gives a square maxSize wide, and 1 gives minSize. With sizes 60 and 120 at progress
   * 0.5, the half-size is 30 + 30/2 = 45, so the square is 90 wide, centred on focusX/focusY.
   */
  private Rect getFocusRect(float paramFloat)
  {
    int i = this.minSize / 2;
    if (paramFloat < 1.0F)
    {
      int j = (int)((this.maxSize - this.minSize) * (1.0F - paramFloat));
      i += j / 2;
    }
    int k = this.focusX - i;
    int m = this.focusY - i;
    int n = i + this.focusX;
    int i1 = i + this.focusY;
    return new Rect(k, m, n, i1);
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

  public void onAutoFocus(int paramInt)
  {
    DebugLog.log("FocusView", "onAutoFocus:" + paramInt);
    // In state 1, a start time above zero means the animation is already running, so the call
    // returns without resetting it or invalidating. Any other state zeroes the start time, so the
    // next state 1 starts a fresh animation.
    this.focusState = paramInt;
    if (paramInt == 1)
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

  public void requestRelayout(int paramInt1, int paramInt2)
  {
    requestLayout();
  }

  public void setPaused(boolean paramBoolean)
  {
    this.paused = paramBoolean;
  }

  public void setTapListener(FocusView.IFocusViewTap paramIFocusViewTap)
  {
    this.tapListener = paramIFocusViewTap;
  }

  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    if ((this.focusState == 0) || (this.paused))
      return;
    // -1 means no touch has placed the ring yet, so it defaults to the view centre.
    if ((this.focusX == -1) || (this.focusY == -1))
    {
      this.focusX = (getWidth() / 2);
      this.focusY = (getHeight() / 2);
    }
    Rect localRect;
    if (this.focusState == 3)
    {
      localRect = getFocusRect(1.0F);
      paramCanvas.drawBitmap(getSuccessBitmap(), null, localRect, null);
      return;
    }
    // While the state stays 1, every frame posts another invalidate. This continues after progress
    // reaches 1, when it draws the success bitmap each time.
    if (this.focusState == 1)
    {
      float f = getAnimationProgress();
      if (f >= 1.0F)
      {
        localRect = getFocusRect(1.0F);
        paramCanvas.drawBitmap(getSuccessBitmap(), null, localRect, null);
        postInvalidate();
        return;
      }
      localRect = getFocusRect(f);
      paramCanvas.drawBitmap(getFocusingBitmap(), null, localRect, null);
      postInvalidate();
      return;
    }
    if (this.focusState == 4)
    {
      Rect localRect1 = getFocusRect(1.0F);
      paramCanvas.drawBitmap(getFailedBitmap(), null, localRect1, null);
    }
  }

  /**
   * Always returns true, so the view takes every event whether or not it acts on it. More than one
   * pointer, a release or a cancel calls onFocusReset. While state 1 is animating, touches change
   * nothing further.
   */
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    DebugLog.log("FocusView", "onTouchEvent:" + paramMotionEvent);
    if (this.tapListener == null)
      return true;
    if (paramMotionEvent.getPointerCount() > 1)
    {
      this.tapListener.onFocusReset(0.0D, 0.0D);
      return true;
    }
    if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3))
      this.tapListener.onFocusReset(0.0D, 0.0D);
    if (this.focusState == 1)
      return true;
    // Clearing the state here hides the ring until the next onAutoFocus call.
    resetState();
    int i = Math.round(paramMotionEvent.getX());
    int j = Math.round(paramMotionEvent.getY());
    if (paramMotionEvent.getAction() == 0)
    {
      // The hit rectangle is refreshed only on a press. Move and release events reuse the one from
      // the last press. When the listener reports a face rectangle, the area is trimmed: the top
      // is raised to the listener's bound, the bottom and right are pulled in by 70, and all sides
      // by 1 more.
      getHitRect(this.hitRect);
      this.faceRect = this.tapListener.getFaceRect();
      if (this.faceRect != null)
      {
        int k = this.tapListener.getTopBound();
        if (this.hitRect.top < k)
          this.hitRect.top = k;
        this.hitRect.bottom -= 70;
        this.hitRect.right -= 70;
        this.hitRect.inset(1, 1);
      }
    }
    boolean bool = false;
    if (paramMotionEvent.getAction() == 1)
      bool = this.tapListener.isTouchLocked();
    if ((!this.hitRect.contains(i, j)) || (bool))
      return true;
    // The centre is kept half a ring away from the edges of the hit rectangle. With left 0, right
    // 720 and minSize 60, x is held in 30..690, so a tap at x=10 lands at 30.
    this.focusX = AppSystemUtilsExt.clamp(i, this.hitRect.left + this.minSize / 2, this.hitRect.right - this.minSize / 2);
    this.focusY = AppSystemUtilsExt.clamp(j, this.hitRect.top + this.minSize / 2, this.hitRect.bottom - this.minSize / 2);
    double d1 = this.focusX;
    double d2 = this.focusY;
    // Only a press reports a focus point. Moves and releases just move focusX and focusY.
    if (paramMotionEvent.getAction() == 0)
      this.tapListener.onFocusTouch(d1, d2, paramMotionEvent);
    return true;
  }

    public abstract interface IFocusViewTap
    {
      public abstract Rect getFaceRect();

      public abstract int getTopBound();

      public abstract boolean isTouchLocked();

      public abstract void onFocusReset(double paramDouble1, double paramDouble2);

      public abstract void onFocusTouch(double paramDouble1, double paramDouble2, MotionEvent paramMotionEvent);
    }
}
