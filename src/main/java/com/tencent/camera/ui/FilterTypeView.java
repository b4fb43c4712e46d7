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
  public FilterTypeView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = super.dispatchTouchEvent(paramMotionEvent);
    switch (paramMotionEvent.getAction())
    {
    default:
      return bool;
    case 0:
      setPressed(true);
      return bool;
    // Actions 1 and 3 (up and cancel) leave the switch and fall through to the unpress below.
    case 1:
    case 3:
    }
    setPressed(false);
    return bool;
  }
}
