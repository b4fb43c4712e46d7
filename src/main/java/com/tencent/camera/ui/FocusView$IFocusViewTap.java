/*
 * FocusView calls these to get the face and top bounds that trim its touch area, the lock check on
 * release, and the reset and press callbacks.
 */
package com.tencent.camera.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

public abstract interface FocusView$IFocusViewTap
{
  public abstract Rect getFaceRect();

  public abstract int getTopBound();

  public abstract boolean isTouchLocked();

  public abstract void onFocusReset(double paramDouble1, double paramDouble2);

  public abstract void onFocusTouch(double paramDouble1, double paramDouble2, MotionEvent paramMotionEvent);
}
