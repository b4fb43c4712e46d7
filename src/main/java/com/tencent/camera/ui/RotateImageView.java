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

  public RotateImageView(Context context)
  {
    super(context);
  }

  public RotateImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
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

  protected void onDraw(Canvas canvas)
  {
    Drawable drawable = getDrawable();
    if (drawable == null)
      return;
    Rect bounds = drawable.getBounds();
    int i = bounds.right - bounds.left;
    int j = bounds.bottom - bounds.top;
    // A drawable with zero width or height is not drawn at all.
    if ((i == 0) || (j == 0))
      return;
    if (this.currentAngle != this.targetAngle)
    {
      long now = AnimationUtils.currentAnimationTimeMillis();
      if (now < this.endTime)
      {
        // rotate at 270 degrees per second
        int elapsed = (int)(now - this.startTime);
        int delta;
        if (this.reverse)
          delta = elapsed * 270 / 1000;
        else
          delta = -elapsed * 270 / 1000;
        // Java's % keeps the sign, so negative sums get 360 added. For example, startAngle 90 with
        // 500 ms elapsed and reverse false gives 90 - 135 = -45, which becomes 315.
        int angle = delta + this.startAngle;
        if (angle >= 0)
          this.currentAngle = (angle % 360);
        else
          this.currentAngle = (angle % 360 + 360);
        invalidate();
      }
      else
      {
        this.currentAngle = this.targetAngle;
      }
    }
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    int contentWidth = getWidth() - paddingLeft - paddingRight;
    int contentHeight = getHeight() - paddingTop - paddingBottom;
    int saveCount = canvas.getSaveCount();
    if ((getScaleType() == ImageView.ScaleType.FIT_CENTER) && ((contentWidth < i) || (contentHeight < j)))
    {
      // The drawable only ever shrinks here: a 400-wide drawable in a 200-wide content area scales
      // by 0.5, while smaller drawables keep their size.
      float scale = Math.min((float)contentWidth / i, (float)contentHeight / j);
      canvas.scale(scale, scale, contentWidth / 2.0F, contentHeight / 2.0F);
    }
    canvas.translate(paddingLeft + contentWidth / 2, paddingTop + contentHeight / 2);
    // The angle is applied negated, and the two translations turn the drawable about its own
    // centre at the centre of the content area.
    canvas.rotate(-this.currentAngle);
    canvas.translate(-i / 2, -j / 2);
    drawable.draw(canvas);
    canvas.restoreToCount(saveCount);
  }
}
