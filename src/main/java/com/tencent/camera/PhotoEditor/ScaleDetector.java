package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns two-finger touches into scale steps for a ScaleListener. Pointers within edgeSlop of a
 * screen edge are not used; the detector waits, or swaps in another finger, until both tracked
 * pointers are inside.
 */
public class ScaleDetector
{
  private final ScaleListener listener;
  private final Context mContext;
  private MotionEvent prevEvent;
  private final float edgeSlop;
  private float currentPressure;
  private MotionEvent currEvent;
  private float currSpan;
  private float currSpanX;
  private float currSpanY;
  private float focusX;
  private float focusY;
  private boolean inGesture;
  private boolean invalidGesture;
  private float maxFocusX;
  private float maxFocusY;
  private int pointerId1;
  private int pointerId2;
  private float prevSpan;
  private float prevSpanX;
  private float prevSpanY;
  private boolean primaryChanged;
  private float previousPressure;
  private float scaleFactor;
  private long timeDelta;
  private boolean twoPointerActive;

  public ScaleDetector(Context paramContext, ScaleListener paramScaleListener)
  {
    ViewConfiguration localViewConfiguration = ViewConfiguration.get(paramContext);
    this.mContext = paramContext;
    this.listener = paramScaleListener;
    this.edgeSlop = localViewConfiguration.getScaledEdgeSlop();
  }

  /**
   * Needs prevEvent set. The span and scale caches are set to -1 so the getters recompute them
   * lazily. If either pointer is missing from either event, the gesture is marked invalid and
   * ended, and the other fields keep their old values.
   */
  private void calculateSpans(MotionEvent paramMotionEvent)
  {
    if (this.currEvent != null)
      this.currEvent.recycle();
    this.currEvent = MotionEvent.obtain(paramMotionEvent);
    this.currSpan = -1.0F;
    this.prevSpan = -1.0F;
    this.scaleFactor = -1.0F;
    MotionEvent localMotionEvent = this.prevEvent;
    int i = localMotionEvent.findPointerIndex(this.pointerId1);
    int j = localMotionEvent.findPointerIndex(this.pointerId2);
    int k = paramMotionEvent.findPointerIndex(this.pointerId1);
    int m = paramMotionEvent.findPointerIndex(this.pointerId2);
    if ((i >= 0) && (j >= 0) && (k >= 0) && (m >= 0))
    {
      float f1 = localMotionEvent.getX(i);
      float f2 = localMotionEvent.getY(i);
      float f3 = localMotionEvent.getX(j);
      float f4 = localMotionEvent.getY(j);
      float f5 = paramMotionEvent.getX(k);
      float f6 = paramMotionEvent.getY(k);
      float f7 = paramMotionEvent.getX(m);
      float f8 = paramMotionEvent.getY(m);
      // Spans are signed, second pointer minus first. Example: pointers at (100,200) and (300,600)
      // give spans 200 and 400 and focus (200,400).
      float f9 = f7 - f5;
      float f10 = f8 - f6;
      this.prevSpanX = (f3 - f1);
      this.prevSpanY = (f4 - f2);
      this.currSpanX = f9;
      this.currSpanY = f10;
      this.focusX = (f5 + 0.5F * f9);
      this.focusY = (f6 + 0.5F * f10);
      this.timeDelta = (paramMotionEvent.getEventTime() - localMotionEvent.getEventTime());
      this.currentPressure = (paramMotionEvent.getPressure(k) + paramMotionEvent.getPressure(m));
      this.previousPressure = (localMotionEvent.getPressure(i) + localMotionEvent.getPressure(j));
      return;
    }
    this.invalidGesture = true;
    if (this.inGesture)
      this.listener.onScaleEnd(this);
  }

  // returns the index of a pointer inside the edge-slop area that is neither of the two given ones, or -1
  private int findThirdPointer(MotionEvent paramMotionEvent, int paramInt, int k)
  {
    int i = paramMotionEvent.getPointerCount();
    // paramInt is a pointer id and k a pointer index; both are skipped. The bounds use raw screen
    // coordinates against the band set on the last pointer down.
    int j = paramMotionEvent.findPointerIndex(paramInt);
    for (int m = 0; m < i; m++)
    {
      if ((m != k) && (m != j))
      {
        float f1 = this.edgeSlop;
        float f2 = this.maxFocusX;
        float f3 = this.maxFocusY;
        float f4 = getRawXAt(paramMotionEvent, m);
        float f5 = getRawYAt(paramMotionEvent, m);
        if ((f4 >= f1) && (f5 >= f1) && (f4 <= f2) && (f5 <= f3))
          return m;
      }
    }
    return -1;
  }

  /**
   * MotionEvent gives raw coordinates only for pointer 0, so other pointers add pointer 0's
   * raw-minus-local offset to their local position. A negative index returns Float.MIN_VALUE,
   * which is below any positive edgeSlop, so a missing pointer counts as outside.
   */
  private static float getRawXAt(MotionEvent paramMotionEvent, int paramInt)
  {
    if (paramInt < 0)
      return Float.MIN_VALUE;
    if (paramInt == 0)
      return paramMotionEvent.getRawX();
    return paramMotionEvent.getRawX() - paramMotionEvent.getX() + paramMotionEvent.getX(paramInt);
  }

  private static float getRawYAt(MotionEvent paramMotionEvent, int paramInt)
  {
    if (paramInt < 0)
      return Float.MIN_VALUE;
    if (paramInt == 0)
      return paramMotionEvent.getRawY();
    return paramMotionEvent.getRawY() - paramMotionEvent.getY() + paramMotionEvent.getY(paramInt);
  }

  private void reset()
  {
    if (this.prevEvent != null)
    {
      this.prevEvent.recycle();
      this.prevEvent = null;
    }
    if (this.currEvent != null)
    {
      this.currEvent.recycle();
      this.currEvent = null;
    }
    this.twoPointerActive = false;
    this.inGesture = false;
    this.pointerId1 = -1;
    this.pointerId2 = -1;
    this.invalidGesture = false;
  }

  public float getCurrentSpan()
  {
    // -1 marks the value stale after calculateSpans. Example: spans 3 and 4 give 5.
    if (this.currSpan == -1.0F)
    {
      float f1 = this.currSpanX;
      float f2 = this.currSpanY;
      this.currSpan = FloatMath.sqrt(f1 * f1 + f2 * f2);
    }
    return this.currSpan;
  }

  public float getCurrentSpanX()
  {
    return this.currSpanX;
  }

  public float getCurrentSpanY()
  {
    return this.currSpanY;
  }

  public float getFocusX()
  {
    return this.focusX;
  }

  public float getFocusY()
  {
    return this.focusY;
  }

  public float getPreviousSpan()
  {
    if (this.prevSpan == -1.0F)
    {
      float f1 = this.prevSpanX;
      float f2 = this.prevSpanY;
      this.prevSpan = FloatMath.sqrt(f1 * f1 + f2 * f2);
    }
    return this.prevSpan;
  }

  public float getScaleFactor()
  {
    // A zero previous span gives Infinity or NaN.
    if (this.scaleFactor == -1.0F)
      this.scaleFactor = (getCurrentSpan() / getPreviousSpan());
    return this.scaleFactor;
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Masked actions: 0 down, 1 up, 2 move, 3 cancel, 5 pointer down, 6 pointer up.
    int i = paramMotionEvent.getActionMasked();
    // A new first finger clears any invalid state left by the previous stroke.
    if (i == 0)
      reset();
    // After an invalid gesture, every event up to the next down is ignored and reported as not
    // handled.
    if (this.invalidGesture)
      return false;
    if (!this.inGesture)
    {
      switch (i)
      {
      case 0:
        this.pointerId1 = paramMotionEvent.getPointerId(0);
        this.primaryChanged = true;
        break;
      case 1:
        reset();
        break;
      case 2:
        // Waits for both tracked pointers to leave the edge band. A pointer still inside the band
        // is replaced by another finger if one qualifies.
        if (this.twoPointerActive)
        {
          float f1 = this.edgeSlop;
          float f2 = this.maxFocusX;
          float f3 = this.maxFocusY;
          int j = paramMotionEvent.findPointerIndex(this.pointerId1);
          int k = paramMotionEvent.findPointerIndex(this.pointerId2);
          float f4 = getRawXAt(paramMotionEvent, j);
          float f5 = getRawYAt(paramMotionEvent, j);
          float f6 = getRawXAt(paramMotionEvent, k);
          float f7 = getRawYAt(paramMotionEvent, k);
          boolean bool1 = (f4 < f1) || (f5 < f1) || (f4 > f2) || (f5 > f3);
          boolean bool2 = (f6 < f1) || (f7 < f1) || (f6 > f2) || (f7 > f3);
          if (bool1)
          {
            int m = findThirdPointer(paramMotionEvent, this.pointerId2, j);
            if (m >= 0)
            {
              this.pointerId1 = paramMotionEvent.getPointerId(m);
              getRawXAt(paramMotionEvent, m);
              getRawYAt(paramMotionEvent, m);
              j = m;
              bool1 = false;
            }
          }
          if (bool2)
          {
            int n = findThirdPointer(paramMotionEvent, this.pointerId1, k);
            if (n >= 0)
            {
              this.pointerId2 = paramMotionEvent.getPointerId(n);
              getRawXAt(paramMotionEvent, n);
              getRawYAt(paramMotionEvent, n);
              k = n;
              bool2 = false;
            }
          }
          // The focus follows whichever tracked pointer is usable, or is -1 when neither is. The
          // gesture begins only once both pointers are clear of the band.
          if ((bool1) && (bool2))
          {
            this.focusX = -1.0F;
            this.focusY = -1.0F;
          }
          else if (bool1)
          {
            this.focusX = paramMotionEvent.getX(k);
            this.focusY = paramMotionEvent.getY(k);
          }
          else if (bool2)
          {
            this.focusX = paramMotionEvent.getX(j);
            this.focusY = paramMotionEvent.getY(j);
          }
          else
          {
            this.twoPointerActive = false;
            this.inGesture = this.listener.onScaleBegin(this);
          }
        }
        break;
      case 5:
      {
        // The band is recomputed from the display size on each pointer down, so it follows
        // orientation changes.
        DisplayMetrics localDisplayMetrics = this.mContext.getResources().getDisplayMetrics();
        this.maxFocusX = (localDisplayMetrics.widthPixels - this.edgeSlop);
        this.maxFocusY = (localDisplayMetrics.heightPixels - this.edgeSlop);
        if (this.prevEvent != null)
          this.prevEvent.recycle();
        this.prevEvent = MotionEvent.obtain(paramMotionEvent);
        this.timeDelta = 0L;
        int j = paramMotionEvent.getActionIndex();
        int k = paramMotionEvent.findPointerIndex(this.pointerId1);
        this.pointerId2 = paramMotionEvent.getPointerId(j);
        // When the primary pointer is gone or is the one just added, another qualifying finger
        // becomes primary.
        if ((k < 0) || (k == j))
        {
          k = findThirdPointer(paramMotionEvent, k != j ? this.pointerId2 : -1, k);
          this.pointerId1 = paramMotionEvent.getPointerId(k);
        }
        this.primaryChanged = false;
        calculateSpans(paramMotionEvent);
        float f8 = this.edgeSlop;
        float f9 = this.maxFocusX;
        float f10 = this.maxFocusY;
        float f11 = getRawXAt(paramMotionEvent, k);
        float f12 = getRawYAt(paramMotionEvent, k);
        float f20 = getRawXAt(paramMotionEvent, j);
        float f21 = getRawYAt(paramMotionEvent, j);
        boolean bool4 = (f11 < f8) || (f12 < f8) || (f11 > f9) || (f12 > f10);
        boolean bool5 = (f20 < f8) || (f21 < f8) || (f20 > f9) || (f21 > f10);
        if ((bool4) && (bool5))
        {
          this.focusX = -1.0F;
          this.focusY = -1.0F;
          this.twoPointerActive = true;
        }
        else if (bool4)
        {
          this.focusX = paramMotionEvent.getX(j);
          this.focusY = paramMotionEvent.getY(j);
          this.twoPointerActive = true;
        }
        else if (bool5)
        {
          this.focusX = paramMotionEvent.getX(k);
          this.focusY = paramMotionEvent.getY(k);
          this.twoPointerActive = true;
        }
        else
        {
          this.twoPointerActive = false;
          this.inGesture = this.listener.onScaleBegin(this);
        }
        break;
      }
      case 6:
        if (this.twoPointerActive)
        {
          int m = paramMotionEvent.getPointerCount();
          int i3 = paramMotionEvent.getActionIndex();
          int i4 = paramMotionEvent.getPointerId(i3);
          // Before the gesture has begun, losing a tracked finger while others are still down just
          // swaps in a replacement.
          if (m > 2)
          {
            if (i4 == this.pointerId1)
            {
              int i5 = findThirdPointer(paramMotionEvent, this.pointerId2, i3);
              if (i5 >= 0)
                this.pointerId1 = paramMotionEvent.getPointerId(i5);
            }
            else if (i4 == this.pointerId2)
            {
              int i11 = findThirdPointer(paramMotionEvent, this.pointerId1, i3);
              if (i11 >= 0)
                this.pointerId2 = paramMotionEvent.getPointerId(i11);
            }
          }
          else
          {
            // With two fingers, the remaining one becomes the sole primary and the focus moves to
            // it. If it cannot be found, the gesture is invalid.
            int i14 = paramMotionEvent.findPointerIndex(i4 == this.pointerId1 ? this.pointerId2 : this.pointerId1);
            if (i14 < 0)
            {
              this.invalidGesture = true;
              if (this.inGesture)
                this.listener.onScaleEnd(this);
              return false;
            }
            this.pointerId1 = paramMotionEvent.getPointerId(i14);
            this.primaryChanged = true;
            this.pointerId2 = -1;
            this.focusX = paramMotionEvent.getX(i14);
            this.focusY = paramMotionEvent.getY(i14);
          }
        }
        break;
      default:
        break;
      }
    }
    else
    {
      switch (i)
      {
      case 1:
        reset();
        break;
      case 2:
        calculateSpans(paramMotionEvent);
        // The baseline event advances only when onScale consumes the step, so an unconsumed step
        // adds into the next factor. If the pressure sum drops to 67% of the previous one or
        // below, onScale is not called, for example 1.0 to 0.6.
        if ((this.currentPressure / this.previousPressure > 0.67F) && (this.listener.onScale(this)))
        {
          this.prevEvent.recycle();
          this.prevEvent = MotionEvent.obtain(paramMotionEvent);
        }
        break;
      case 3:
        this.listener.onScaleEnd(this);
        reset();
        break;
      case 5:
      {
        // A new finger restarts the gesture. The old primary is kept if primaryChanged was set,
        // otherwise the old second pointer, and the new finger becomes the second pointer.
        this.listener.onScaleEnd(this);
        int i15 = this.pointerId1;
        int i16 = this.pointerId2;
        reset();
        this.prevEvent = MotionEvent.obtain(paramMotionEvent);
        this.pointerId1 = (this.primaryChanged ? i15 : i16);
        this.pointerId2 = paramMotionEvent.getPointerId(paramMotionEvent.getActionIndex());
        this.primaryChanged = false;
        int i17 = paramMotionEvent.findPointerIndex(this.pointerId1);
        if ((i17 < 0) || (this.pointerId1 == this.pointerId2))
          this.pointerId1 = paramMotionEvent.getPointerId(findThirdPointer(paramMotionEvent, this.pointerId1 != this.pointerId2 ? this.pointerId2 : -1, i17));
        calculateSpans(paramMotionEvent);
        this.inGesture = this.listener.onScaleBegin(this);
        break;
      }
      case 6:
      {
        int m = paramMotionEvent.getPointerCount();
        int i3 = paramMotionEvent.getActionIndex();
        int i4 = paramMotionEvent.getPointerId(i3);
        boolean bool1 = false;
        // With more than two fingers, a lifted tracked finger is replaced and the gesture
        // restarted. If no replacement qualifies, it ends as in the two-finger case.
        if (m > 2)
        {
          if (i4 == this.pointerId1)
          {
            int i5 = findThirdPointer(paramMotionEvent, this.pointerId2, i3);
            if (i5 >= 0)
            {
              this.listener.onScaleEnd(this);
              this.pointerId1 = paramMotionEvent.getPointerId(i5);
              this.primaryChanged = true;
              if (this.prevEvent != null)
                this.prevEvent.recycle();
              this.prevEvent = MotionEvent.obtain(paramMotionEvent);
              calculateSpans(paramMotionEvent);
              this.inGesture = this.listener.onScaleBegin(this);
            }
            else
            {
              bool1 = true;
            }
          }
          else if (i4 == this.pointerId2)
          {
            int i11 = findThirdPointer(paramMotionEvent, this.pointerId1, i3);
            if (i11 >= 0)
            {
              this.listener.onScaleEnd(this);
              this.pointerId2 = paramMotionEvent.getPointerId(i11);
              this.primaryChanged = false;
              if (this.prevEvent != null)
                this.prevEvent.recycle();
              this.prevEvent = MotionEvent.obtain(paramMotionEvent);
              calculateSpans(paramMotionEvent);
              this.inGesture = this.listener.onScaleBegin(this);
            }
            else
            {
              bool1 = true;
            }
          }
          this.prevEvent.recycle();
          this.prevEvent = MotionEvent.obtain(paramMotionEvent);
          calculateSpans(paramMotionEvent);
        }
        else
        {
          bool1 = true;
        }
        // Ends the gesture with the focus on the remaining finger, which becomes the primary for
        // the next pointer down.
        if (bool1)
        {
          calculateSpans(paramMotionEvent);
          int i12;
          if (i4 == this.pointerId1)
            i12 = this.pointerId2;
          else
            i12 = this.pointerId1;
          int i14 = paramMotionEvent.findPointerIndex(i12);
          this.focusX = paramMotionEvent.getX(i14);
          this.focusY = paramMotionEvent.getY(i14);
          this.listener.onScaleEnd(this);
          reset();
          this.pointerId1 = i12;
          this.primaryChanged = true;
        }
        break;
      }
      default:
        break;
      }
    }
    // Every event outside an invalid gesture is reported as handled.
    return true;
  }
}
