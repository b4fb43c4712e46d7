/*
 * Detects two-finger pinch scaling in a stream of touch events and reports it to a ScaleListener.
 * onTouchEvent must receive every event of a gesture: it tracks two pointer ids, keeps the
 * baseline event in prevEvent and the latest in currEvent, and calculateSpans derives spans, focus
 * and pressure from that pair. A gesture begins only when both tracked pointers lie inside a band
 * that excludes the edge slop at each screen side. Until then twoPointerActive marks the wait,
 * focus follows the in-band pointer, and out-of-band pointers are swapped for others through
 * findThirdPointer.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ScaleDetector
{
  private final ScaleListener listener;
  private final Context mContext;
  private MotionEvent prevEvent;
  /**
   * Scaled edge slop from ViewConfiguration; together with maxFocusX and maxFocusY it bounds the
   * band, in raw screen pixels, where a pointer counts as usable.
   */
  private final float edgeSlop;
  /**
   * Summed pressure of both tracked pointers in the current and baseline events; their ratio
   * decides whether onScale is called.
   */
  private float currentPressure;
  private MotionEvent currEvent;
  /**
   * -1 marks currSpan, prevSpan and scaleFactor as not yet computed for the current event.
   */
  private float currSpan;
  private float currSpanX;
  private float currSpanY;
  private float focusX;
  private float focusY;
  private boolean inGesture;
  /**
   * Once set, every event is ignored until the next ACTION_DOWN resets it.
   */
  private boolean invalidGesture;
  /**
   * Screen size minus edge slop, refreshed on each pointer down outside a gesture.
   */
  private float maxFocusX;
  private float maxFocusY;
  /**
   * Pointer ids, not indices, and -1 when unset; they are looked up in every event because a
   * pointer's index can change.
   */
  private int pointerId1;
  private int pointerId2;
  private float prevSpan;
  private float prevSpanX;
  private float prevSpanY;
  /**
   * Tells a restart on pointer down which old id to keep as the primary: pointerId1 when true,
   * otherwise pointerId2.
   */
  private boolean primaryChanged;
  private float previousPressure;
  private float scaleFactor;
  private long timeDelta;
  /**
   * True while two pointers are down but at least one lies outside the band, so the gesture waits
   * to begin.
   */
  private boolean twoPointerActive;

  public ScaleDetector(Context context, ScaleListener listener)
  {
    ViewConfiguration configuration = ViewConfiguration.get(context);
    this.mContext = context;
    this.listener = listener;
    this.edgeSlop = configuration.getScaledEdgeSlop();
  }

  /**
   * Requires prevEvent to be set. Replaces currEvent with a copy of event, clears the cached
   * values and, when both ids are found in both events, stores spans, midpoint focus, time gap and
   * pressures; e.g. pointers at x 100 and 300 give spanX 200 and focusX 200. If any pointer is
   * missing, the gesture is marked invalid and an active one is ended.
   */
  private void calculateSpans(MotionEvent event)
  {
    if (this.currEvent != null)
      this.currEvent.recycle();
    this.currEvent = MotionEvent.obtain(event);
    this.currSpan = -1.0F;
    this.prevSpan = -1.0F;
    this.scaleFactor = -1.0F;
    MotionEvent prev = this.prevEvent;
    int prevIndex1 = prev.findPointerIndex(this.pointerId1);
    int prevIndex2 = prev.findPointerIndex(this.pointerId2);
    int index1 = event.findPointerIndex(this.pointerId1);
    int index2 = event.findPointerIndex(this.pointerId2);
    if ((prevIndex1 >= 0) && (prevIndex2 >= 0) && (index1 >= 0) && (index2 >= 0))
    {
      float prevX1 = prev.getX(prevIndex1);
      float prevY1 = prev.getY(prevIndex1);
      float prevX2 = prev.getX(prevIndex2);
      float prevY2 = prev.getY(prevIndex2);
      float x1 = event.getX(index1);
      float y1 = event.getY(index1);
      float x2 = event.getX(index2);
      float y2 = event.getY(index2);
      float spanX = x2 - x1;
      float spanY = y2 - y1;
      this.prevSpanX = (prevX2 - prevX1);
      this.prevSpanY = (prevY2 - prevY1);
      this.currSpanX = spanX;
      this.currSpanY = spanY;
      this.focusX = (x1 + 0.5F * spanX);
      this.focusY = (y1 + 0.5F * spanY);
      this.timeDelta = (event.getEventTime() - prev.getEventTime());
      this.currentPressure = (event.getPressure(index1) + event.getPressure(index2));
      this.previousPressure = (prev.getPressure(prevIndex1) + prev.getPressure(prevIndex2));
      return;
    }
    this.invalidGesture = true;
    if (this.inGesture)
      this.listener.onScaleEnd(this);
  }

  // returns the index of a pointer inside the edge-slop area that is neither of the two given ones, or -1
  private int findThirdPointer(MotionEvent event, int skipId, int skipIndex)
  {
    int count = event.getPointerCount();
    // skipId is a pointer id and skipIndex a pointer index; both are skipped. The bounds use raw screen
    // coordinates against the band set on the last pointer down.
    int skipIdIndex = event.findPointerIndex(skipId);
    for (int m = 0; m < count; m++)
    {
      if ((m != skipIndex) && (m != skipIdIndex))
      {
        float slop = this.edgeSlop;
        float maxX = this.maxFocusX;
        float maxY = this.maxFocusY;
        float rawX = getRawXAt(event, m);
        float rawY = getRawYAt(event, m);
        if ((rawX >= slop) && (rawY >= slop) && (rawX <= maxX) && (rawY <= maxY))
          return m;
      }
    }
    return -1;
  }

  /**
   * MotionEvent gives raw coordinates only for the first pointer, so that pointer's offset rawX -
   * getX is added to the wanted pointer's local x. A negative index returns Float.MIN_VALUE, a
   * tiny positive number below any positive slop, so a missing pointer counts as outside the band.
   */
  private static float getRawXAt(MotionEvent event, int index)
  {
    if (index < 0)
      return Float.MIN_VALUE;
    if (index == 0)
      return event.getRawX();
    return event.getRawX() - event.getX() + event.getX(index);
  }

  private static float getRawYAt(MotionEvent event, int index)
  {
    if (index < 0)
      return Float.MIN_VALUE;
    if (index == 0)
      return event.getRawY();
    return event.getRawY() - event.getY() + event.getY(index);
  }

  /**
   * Recycles both stored events and clears ids and gesture flags; primaryChanged keeps its value.
   */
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

  /**
   * Euclidean length of the current span, computed once per event; e.g. spans 30 and 40 give 50.
   */
  public float getCurrentSpan()
  {
    if (this.currSpan == -1.0F)
    {
      float spanX = this.currSpanX;
      float spanY = this.currSpanY;
      this.currSpan = FloatMath.sqrt(spanX * spanX + spanY * spanY);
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
      float spanX = this.prevSpanX;
      float spanY = this.prevSpanY;
      this.prevSpan = FloatMath.sqrt(spanX * spanX + spanY * spanY);
    }
    return this.prevSpan;
  }

  /**
   * Ratio of current to previous span, e.g. 300 / 200 = 1.5 for spreading fingers; a zero previous
   * span gives Infinity or NaN by float division.
   */
  public float getScaleFactor()
  {
    if (this.scaleFactor == -1.0F)
      this.scaleFactor = (getCurrentSpan() / getPreviousSpan());
    return this.scaleFactor;
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    int action = event.getActionMasked();
    // ACTION_DOWN resets before the invalid check, so a new touch always clears an invalid
    // gesture.
    if (action == MotionEvent.ACTION_DOWN)
      reset();
    if (this.invalidGesture)
      return false;
    if (!this.inGesture)
    {
      switch (action)
      {
      // The first finger becomes the primary pointer; nothing is reported until a second one goes
      // down.
      case MotionEvent.ACTION_DOWN:
        this.pointerId1 = event.getPointerId(0);
        this.primaryChanged = true;
        break;
      case MotionEvent.ACTION_UP:
        reset();
        break;
      case MotionEvent.ACTION_MOVE:
        // Only a waiting two-pointer state is checked again: an out-of-band pointer is swapped for
        // an in-band third pointer when one exists, and the gesture begins once both are inside.
        if (this.twoPointerActive)
        {
          float slop = this.edgeSlop;
          float maxX = this.maxFocusX;
          float maxY = this.maxFocusY;
          int index1 = event.findPointerIndex(this.pointerId1);
          int index2 = event.findPointerIndex(this.pointerId2);
          float rawX1 = getRawXAt(event, index1);
          float rawY1 = getRawYAt(event, index1);
          float rawX2 = getRawXAt(event, index2);
          float rawY2 = getRawYAt(event, index2);
          boolean outside1 = (rawX1 < slop) || (rawY1 < slop) || (rawX1 > maxX) || (rawY1 > maxY);
          boolean outside2 = (rawX2 < slop) || (rawY2 < slop) || (rawX2 > maxX) || (rawY2 > maxY);
          if (outside1)
          {
            int replacement1 = findThirdPointer(event, this.pointerId2, index1);
            if (replacement1 >= 0)
            {
              this.pointerId1 = event.getPointerId(replacement1);
              getRawXAt(event, replacement1);
              getRawYAt(event, replacement1);
              index1 = replacement1;
              outside1 = false;
            }
          }
          if (outside2)
          {
            int replacement2 = findThirdPointer(event, this.pointerId1, index2);
            if (replacement2 >= 0)
            {
              this.pointerId2 = event.getPointerId(replacement2);
              getRawXAt(event, replacement2);
              getRawYAt(event, replacement2);
              index2 = replacement2;
              outside2 = false;
            }
          }
          // With both pointers outside the focus becomes -1,-1; with one outside it follows the
          // other pointer.
          if ((outside1) && (outside2))
          {
            this.focusX = -1.0F;
            this.focusY = -1.0F;
          }
          else if (outside1)
          {
            this.focusX = event.getX(index2);
            this.focusY = event.getY(index2);
          }
          else if (outside2)
          {
            this.focusX = event.getX(index1);
            this.focusY = event.getY(index1);
          }
          else
          {
            this.twoPointerActive = false;
            this.inGesture = this.listener.onScaleBegin(this);
          }
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
      {
        // The band runs from the slop to the display size minus the slop, e.g. a 1080-pixel-wide
        // display with slop 24 allows raw x from 24 to 1056.
        DisplayMetrics metrics = this.mContext.getResources().getDisplayMetrics();
        this.maxFocusX = (metrics.widthPixels - this.edgeSlop);
        this.maxFocusY = (metrics.heightPixels - this.edgeSlop);
        if (this.prevEvent != null)
          this.prevEvent.recycle();
        // The baseline is this very event, so the first spans compare the event with itself and
        // give a scale factor of 1.
        this.prevEvent = MotionEvent.obtain(event);
        this.timeDelta = 0L;
        int newIndex = event.getActionIndex();
        int primaryIndex = event.findPointerIndex(this.pointerId1);
        this.pointerId2 = event.getPointerId(newIndex);
        // If the primary is gone or is the pointer that just went down, another in-band pointer is
        // chosen as primary.
        if ((primaryIndex < 0) || (primaryIndex == newIndex))
        {
          primaryIndex = findThirdPointer(event, primaryIndex != newIndex ? this.pointerId2 : -1, primaryIndex);
          this.pointerId1 = event.getPointerId(primaryIndex);
        }
        this.primaryChanged = false;
        calculateSpans(event);
        float slop = this.edgeSlop;
        float maxX = this.maxFocusX;
        float maxY = this.maxFocusY;
        float primaryRawX = getRawXAt(event, primaryIndex);
        float primaryRawY = getRawYAt(event, primaryIndex);
        float newRawX = getRawXAt(event, newIndex);
        float newRawY = getRawYAt(event, newIndex);
        boolean primaryOutside = (primaryRawX < slop) || (primaryRawY < slop) || (primaryRawX > maxX) || (primaryRawY > maxY);
        boolean newOutside = (newRawX < slop) || (newRawY < slop) || (newRawX > maxX) || (newRawY > maxY);
        // As in the move case, a gesture starts only when both pointers are inside; otherwise the
        // detector waits with twoPointerActive set.
        if ((primaryOutside) && (newOutside))
        {
          this.focusX = -1.0F;
          this.focusY = -1.0F;
          this.twoPointerActive = true;
        }
        else if (primaryOutside)
        {
          this.focusX = event.getX(newIndex);
          this.focusY = event.getY(newIndex);
          this.twoPointerActive = true;
        }
        else if (newOutside)
        {
          this.focusX = event.getX(primaryIndex);
          this.focusY = event.getY(primaryIndex);
          this.twoPointerActive = true;
        }
        else
        {
          this.twoPointerActive = false;
          this.inGesture = this.listener.onScaleBegin(this);
        }
        break;
      }
      case MotionEvent.ACTION_POINTER_UP:
        // Only matters while waiting: with more than two pointers a lifted tracked pointer is
        // replaced, and with exactly two the remaining one becomes the sole primary.
        if (this.twoPointerActive)
        {
          int count = event.getPointerCount();
          int actionIndex = event.getActionIndex();
          int liftedId = event.getPointerId(actionIndex);
          if (count > 2)
          {
            if (liftedId == this.pointerId1)
            {
              int replacement1 = findThirdPointer(event, this.pointerId2, actionIndex);
              if (replacement1 >= 0)
                this.pointerId1 = event.getPointerId(replacement1);
            }
            else if (liftedId == this.pointerId2)
            {
              int replacement2 = findThirdPointer(event, this.pointerId1, actionIndex);
              if (replacement2 >= 0)
                this.pointerId2 = event.getPointerId(replacement2);
            }
          }
          else
          {
            int remainingIndex = event.findPointerIndex(liftedId == this.pointerId1 ? this.pointerId2 : this.pointerId1);
            // The remaining tracked pointer cannot be found in the event, so the gesture is marked
            // invalid.
            if (remainingIndex < 0)
            {
              this.invalidGesture = true;
              if (this.inGesture)
                this.listener.onScaleEnd(this);
              return false;
            }
            this.pointerId1 = event.getPointerId(remainingIndex);
            this.primaryChanged = true;
            this.pointerId2 = -1;
            this.focusX = event.getX(remainingIndex);
            this.focusY = event.getY(remainingIndex);
          }
        }
        break;
      default:
        break;
      }
    }
    else
    {
      switch (action)
      {
      case MotionEvent.ACTION_UP:
        // Ending with ACTION_UP resets without calling onScaleEnd.
        reset();
        break;
      case MotionEvent.ACTION_MOVE:
        calculateSpans(event);
        // A step is reported only while pressure stays above 0.67 of the baseline, e.g. 1.0
        // falling to 0.6 is skipped. The baseline moves on only when onScale returns true, so a
        // listener that returns false gets the scale measured from the older event.
        if ((this.currentPressure / this.previousPressure > 0.67F) && (this.listener.onScale(this)))
        {
          this.prevEvent.recycle();
          this.prevEvent = MotionEvent.obtain(event);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        this.listener.onScaleEnd(this);
        reset();
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
      {
        // A new finger ends the current gesture and restarts it with the new pointer as the second
        // one; the old ids are saved first because reset clears them.
        this.listener.onScaleEnd(this);
        int oldId1 = this.pointerId1;
        int oldId2 = this.pointerId2;
        reset();
        this.prevEvent = MotionEvent.obtain(event);
        this.pointerId1 = (this.primaryChanged ? oldId1 : oldId2);
        this.pointerId2 = event.getPointerId(event.getActionIndex());
        this.primaryChanged = false;
        int primaryIndex = event.findPointerIndex(this.pointerId1);
        // If the kept primary is missing or equals the new pointer, another in-band pointer
        // replaces it.
        if ((primaryIndex < 0) || (this.pointerId1 == this.pointerId2))
          this.pointerId1 = event.getPointerId(findThirdPointer(event, this.pointerId1 != this.pointerId2 ? this.pointerId2 : -1, primaryIndex));
        calculateSpans(event);
        this.inGesture = this.listener.onScaleBegin(this);
        break;
      }
      case MotionEvent.ACTION_POINTER_UP:
      {
        int count = event.getPointerCount();
        int actionIndex = event.getActionIndex();
        int liftedId = event.getPointerId(actionIndex);
        boolean endGesture = false;
        if (count > 2)
        {
          // Lifting a tracked pointer swaps in an in-band third pointer and restarts the gesture
          // from this event; without a replacement the gesture ends.
          if (liftedId == this.pointerId1)
          {
            int replacement1 = findThirdPointer(event, this.pointerId2, actionIndex);
            if (replacement1 >= 0)
            {
              this.listener.onScaleEnd(this);
              this.pointerId1 = event.getPointerId(replacement1);
              this.primaryChanged = true;
              if (this.prevEvent != null)
                this.prevEvent.recycle();
              this.prevEvent = MotionEvent.obtain(event);
              calculateSpans(event);
              this.inGesture = this.listener.onScaleBegin(this);
            }
            else
            {
              endGesture = true;
            }
          }
          else if (liftedId == this.pointerId2)
          {
            int replacement2 = findThirdPointer(event, this.pointerId1, actionIndex);
            if (replacement2 >= 0)
            {
              this.listener.onScaleEnd(this);
              this.pointerId2 = event.getPointerId(replacement2);
              this.primaryChanged = false;
              if (this.prevEvent != null)
                this.prevEvent.recycle();
              this.prevEvent = MotionEvent.obtain(event);
              calculateSpans(event);
              this.inGesture = this.listener.onScaleBegin(this);
            }
            else
            {
              endGesture = true;
            }
          }
          // With more than two pointers the baseline always moves to this event, even when the
          // lifted pointer was not tracked.
          this.prevEvent.recycle();
          this.prevEvent = MotionEvent.obtain(event);
          calculateSpans(event);
        }
        else
        {
          endGesture = true;
        }
        // Focus moves to the remaining tracked pointer and the listener is told the gesture ended;
        // after reset that pointer stays primary, so a new second finger can start another
        // gesture.
        if (endGesture)
        {
          calculateSpans(event);
          int remainingId;
          if (liftedId == this.pointerId1)
            remainingId = this.pointerId2;
          else
            remainingId = this.pointerId1;
          int remainingIndex = event.findPointerIndex(remainingId);
          this.focusX = event.getX(remainingIndex);
          this.focusY = event.getY(remainingIndex);
          this.listener.onScaleEnd(this);
          reset();
          this.pointerId1 = remainingId;
          this.primaryChanged = true;
        }
        break;
      }
      default:
        break;
      }
    }
    return true;
  }
}
