/*
 * Image view that draws its drawable rotated about the centre of its content area, replacing
 * ImageView's own drawing. While currentAngle differs from targetAngle and endTime is still ahead,
 * each frame moves the angle at 270 degrees per second from startAngle and invalidates again.
 * After endTime the angle snaps to the target. Under FIT_CENTER the canvas is first scaled down
 * when the drawable is larger than the content area.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class RotateImageView extends ColorFilterImageView
  implements Rotatable
{
  private boolean animate = true;
  private int currentAngle = 0;
  private long endTime = 0L;
  private boolean reverse = false;
  private long startTime = 0L;
  private int startAngle = 0;
  private int targetAngle = 0;

  public RotateImageView(Context paramContext)
  {
    super(paramContext);
  }

  public RotateImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  /**
   * Turns towards the given orientation the shorter way round; without animation (or while
   * animation is off) the angle is set at once.
   */
  public void setOrientation(int orientation, boolean animation)
  {
    int target = (orientation % 360 + 360) % 360;
    if (target == this.targetAngle)
      return;
    this.targetAngle = target;
    if (this.animate && animation)
    {
      this.startAngle = this.currentAngle;
      this.startTime = AnimationUtils.currentAnimationTimeMillis();
      int diff = this.targetAngle - this.currentAngle;
      if (diff < 0)
        diff += 360;
      if (diff > 180)
        diff -= 360;
      this.reverse = diff >= 0;
      this.endTime = this.startTime + Math.abs(diff) * 1000 / 270;
    }
    else
    {
      this.currentAngle = this.targetAngle;
    }
    invalidate();
  }

  protected void onDraw(Canvas paramCanvas)
  {
    Drawable localDrawable = getDrawable();
    if (localDrawable == null)
      return;
    Rect localRect = localDrawable.getBounds();
    int i = localRect.right - localRect.left;
    int j = localRect.bottom - localRect.top;
    // A drawable with zero width or height is not drawn at all.
    if ((i == 0) || (j == 0))
      return;
    if (this.currentAngle != this.targetAngle)
    {
      long l = AnimationUtils.currentAnimationTimeMillis();
      if (l < this.endTime)
      {
        // rotate at 270 degrees per second
        int m = (int)(l - this.startTime);
        int n;
        if (this.reverse)
          n = m * 270 / 1000;
        else
          n = -m * 270 / 1000;
        // Java's % keeps the sign, so negative sums get 360 added. For example, startAngle 90 with
        // 500 ms elapsed and reverse false gives 90 - 135 = -45, which becomes 315.
        int i1 = n + this.startAngle;
        if (i1 >= 0)
          this.currentAngle = (i1 % 360);
        else
          this.currentAngle = (i1 % 360 + 360);
        invalidate();
      }
      else
      {
        this.currentAngle = this.targetAngle;
      }
    }
    int i2 = getPaddingLeft();
    int i3 = getPaddingTop();
    int i4 = getPaddingRight();
    int i5 = getPaddingBottom();
    int i6 = getWidth() - i2 - i4;
    int i7 = getHeight() - i3 - i5;
    int i8 = paramCanvas.getSaveCount();
    if ((getScaleType() == ImageView.ScaleType.FIT_CENTER) && ((i6 < i) || (i7 < j)))
    {
      // The drawable only ever shrinks here: a 400-wide drawable in a 200-wide content area scales
      // by 0.5, while smaller drawables keep their size.
      float f = Math.min((float)i6 / i, (float)i7 / j);
      paramCanvas.scale(f, f, i6 / 2.0F, i7 / 2.0F);
    }
    paramCanvas.translate(i2 + i6 / 2, i3 + i7 / 2);
    // The angle is applied negated, and the two translations turn the drawable about its own
    // centre at the centre of the content area.
    paramCanvas.rotate(-this.currentAngle);
    paramCanvas.translate(-i / 2, -j / 2);
    localDrawable.draw(paramCanvas);
    paramCanvas.restoreToCount(i8);
  }
}
