/*
 * Lays out its first child with width and height swapped when the orientation is 90 or 270, and
 * unchanged at 0 or 180. onFinishInflate caches that child, and onMeasure and onLayout both
 * require it. Any other orientation measures the layout as 0x0 and leaves the child without a
 * layout pass.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RotateLayout extends ViewGroup
  implements Rotatable
{
  private View child;
  private int orientation;

  public RotateLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setBackgroundResource(android.R.color.transparent);
  }

  public void setOrientation(int orientation, boolean animation)
  {
    orientation = (orientation % 360 + 360) % 360;
    if (this.orientation == orientation)
      return;
    this.orientation = orientation;
    requestLayout();
  }

  protected void onFinishInflate()
  {
    this.child = getChildAt(0);
  }

  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    int i = r - l;
    int j = b - t;
    switch (this.orientation)
    {
    default:
      return;
    case 0:
    case 180:
      this.child.layout(0, 0, i, j);
      return;
    case 90:
    case 270:
    }
    // For 90 or 270, a layout 200 wide and 600 tall gives the child a 600x200 box.
    this.child.layout(0, 0, j, i);
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int i = 0;
    int j = 0;
    switch (this.orientation)
    {
    default:
      break;
    case 0:
    case 180:
      measureChild(this.child, widthMeasureSpec, heightMeasureSpec);
      i = this.child.getMeasuredWidth();
      j = this.child.getMeasuredHeight();
      break;
    case 90:
    case 270:
      // sideways: swap the measure specs and the measured sides
      measureChild(this.child, heightMeasureSpec, widthMeasureSpec);
      i = this.child.getMeasuredHeight();
      j = this.child.getMeasuredWidth();
      break;
    }
    setMeasuredDimension(i, j);
  }
}
