/*
 * Turns one-finger drags into flip angles reported to a listener. A drag locks to horizontal or
 * vertical once it passes 20 degrees, and its distance maps linearly to angleRange, with 35
 * percent of the view's width or height giving the full range. Every change goes through
 * onFlipChanged, bracketed by onFlipStart on press and onFlipEnd on release or cancel.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

class FlipView extends FullscreenToolView
{
  private FlipStateListener listener;
  private float startOffsetX;
  private float startOffsetY;
  private float offsetX;
  private float offsetY;
  private boolean dragStarted;
  private boolean horizontal;
  private float downX;
  private float downY;
  private float angleRange;

  public FlipView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setListener(FlipStateListener listener)
  {
    this.listener = listener;
  }

  public void setOffset(float offsetX, float offsetY)
  {
    applyOffset(offsetX, offsetY, false);
  }

  public void setAngleRange(float angleRange)
  {
    this.angleRange = angleRange;
  }

  private float computeDelta(boolean horizontal, float x, float y)
  {
    // e.g. in a 1000 px wide view the range is 350 px; a 500 px drag right is capped at 350 and
    // downX moves to x minus 350, so reversing responds at once, and the result is 350/350 times
    // angleRange. Vertical deltas count upward drags as positive.
    float halfDragRange = 0.35F * (horizontal ? getWidth() : getHeight());
    float delta = horizontal ? x - this.downX : this.downY - y;
    if (Math.abs(delta) > halfDragRange) {
      if (delta > 0.0F)
        delta = halfDragRange;
      else
        delta = -halfDragRange;
      if (horizontal)
        this.downX = (x - delta);
      else
        this.downY = (y + delta);
    }
    return delta / halfDragRange * this.angleRange;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    super.onTouchEvent(event);
    if (!isEnabled()) {
      return true;
    }

    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      this.dragStarted = false;
      this.startOffsetX = this.offsetX;
      this.startOffsetY = this.offsetY;
      this.downX = event.getX();
      this.downY = event.getY();
      if (this.listener != null)
        this.listener.onFlipStart();
      break;
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_UP:
      if (this.listener != null)
        this.listener.onFlipEnd();
      break;
    case MotionEvent.ACTION_MOVE:
      float x = event.getX();
      float y = event.getY();

      // Until the drag starts, the axis follows whichever movement is larger and may switch; after
      // that it stays fixed.
      boolean horiz = this.dragStarted ? this.horizontal : Math.abs(x - this.downX) >= Math.abs(y - this.downY);

      float delta = computeDelta(horiz, x, y);

      // The 20 threshold is in angle units after scaling, not in pixels.
      if ((!this.dragStarted) && (Math.abs(delta) > 20.0F)) {
        this.dragStarted = true;
        this.horizontal = horiz;
      }

      if (horiz)
        applyOffset(this.startOffsetX + delta, this.startOffsetY, true);
      else {
        applyOffset(this.startOffsetX, this.startOffsetY + delta, true);
      }
      break;
    case MotionEvent.ACTION_OUTSIDE:
    }

    return true;
  }

  private void applyOffset(float offsetX, float offsetY, boolean interactive)
  {
    this.offsetX = offsetX;
    this.offsetY = offsetY;

    if (this.listener != null)
      this.listener.onFlipChanged(offsetX, offsetY, interactive);
  }
}
