/*
 * Frame layout that mirrors touch into its own pressed state. A down event sets it pressed, and an
 * up or cancel event clears it. Children still get the event first, and their result is returned
 * unchanged.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class FilterTypeView extends FrameLayout
{
  public FilterTypeView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public boolean dispatchTouchEvent(MotionEvent event)
  {
    boolean handled = super.dispatchTouchEvent(event);
    switch (event.getAction())
    {
    default:
      return handled;
    case MotionEvent.ACTION_DOWN:
      setPressed(true);
      return handled;
    // Up and cancel leave the switch and fall through to the unpress below.
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
    }
    setPressed(false);
    return handled;
  }
}
