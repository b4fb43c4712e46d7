/*
 * Draws a dashed overlay for the rotate tool and turns a one-finger circular drag around the view
 * center into a rotation angle. Angles are kept inside in radians, with the opposite sign of the
 * degree value reported to RotateStateListener. rotateTo is the one place that updates
 * currentAngle, notifies the listener and repaints. A drag is measured from baselines set at
 * press, and setAngleRange sets the allowed span.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.qqcamera.R;

class RotateView extends FullscreenToolView
{
  private final Path gridPath = new Path();
  private final Path axisPath = new Path();
  private final Paint paint = new Paint();
  private final int whiteColor;
  private final int cyanColor;
  private float maxAngle;
  private float minAngle;
  /**
   * Internal radians with the sign flipped: rotateTo(30) stores about -0.5236.
   */
  private float currentAngle;
  /**
   * These hold the angle and the finger angle at press. Moves are measured as offsets from them,
   * and both are reset when a move leaves the range.
   */
  private float startAngle;
  private float startTouchAngle;
  private int centerX;
  private int centerY;
  private RotateStateListener listener;
  /**
   * The overlay is drawn only while this is true.
   */
  private boolean showGrid;

  public RotateView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.STROKE);
    // Dashes are 15 px on and 5 px off, with a 2 px stroke.
    this.paint.setPathEffect(new DashPathEffect(new float[] { 15.0F, 5.0F }, 1.0F));
    this.paint.setStrokeWidth(2.0F);
    this.whiteColor = context.getResources().getColor(R.color.translucent_white);
    this.cyanColor = context.getResources().getColor(R.color.translucent_cyan);
  }

  public void setAngle(float degrees)
  {
    rotateTo(degrees, false);
  }

  public void setAngleRange(float degrees)
  {
    // A full turn or more removes the limit. Otherwise the span is centered on zero, so 90 degrees
    // allows about ±0.785 radians (±45 degrees).
    if (degrees >= 360.0F)
      this.maxAngle = Float.POSITIVE_INFINITY;
    else
      this.maxAngle = (degrees / 57.295776F / 2.0F);
    this.minAngle = (-this.maxAngle);
  }

  public void setListener(RotateStateListener listener)
  {
    this.listener = listener;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    this.centerX = (w / 2);
    this.centerY = (h / 2);
    this.axisPath.reset();
    // Axis lines reach the half-diagonal so they still cover the view when rotated.
    float halfDiagonal = (float)Math.hypot(this.centerX, this.centerY);
    float overhangX = halfDiagonal - this.centerX;
    this.axisPath.moveTo(-overhangX, this.centerY);
    this.axisPath.lineTo(overhangX + getWidth(), this.centerY);
    float overhangY = halfDiagonal - this.centerY;
    this.axisPath.moveTo(this.centerX, -overhangY);
    this.axisPath.lineTo(this.centerX, overhangY + getHeight());
    this.gridPath.reset();
    // Three interior lines in each direction split fitRect into a 4 by 4 grid. For example, width
    // 400 from left 0 gives lines at 100, 200 and 300.
    float stepX = this.fitRect.width() / 4.0F;
    for (float x = stepX + this.fitRect.left; x < this.fitRect.right; x += stepX)
    {
      this.gridPath.moveTo(x, this.fitRect.top);
      this.gridPath.lineTo(x, this.fitRect.bottom);
    }
    float stepY = this.fitRect.height() / 4.0F;
    for (float y = stepY + this.fitRect.top; y < this.fitRect.bottom; y += stepY)
    {
      this.gridPath.moveTo(this.fitRect.left, y);
      this.gridPath.lineTo(this.fitRect.right, y);
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.showGrid)
    {
      canvas.save();
      canvas.clipRect(this.fitRect);
      this.paint.setColor(this.whiteColor);
      canvas.drawPath(this.gridPath, this.paint);
      // The grid stays fixed and only the axes turn, by the degree value last passed to rotateTo;
      // a positive value turns them clockwise on the canvas.
      canvas.rotate(-this.currentAngle * 57.295776F, this.centerX, this.centerY);
      this.paint.setColor(this.cyanColor);
      canvas.drawPath(this.axisPath, this.paint);
      canvas.restore();
    }
  }

  // Angle in radians of the touch point around the view center.
  private float getTouchAngle(MotionEvent event)
  {
    float dx = event.getX() - this.centerX;
    // Screen y grows downward, so it is flipped to make counterclockwise angles positive.
    float dy = this.centerY - event.getY();
    float angle;
    if (dx == 0.0F)
      if (dy >= 0.0F)
        angle = 1.5707964F;
      else
        angle = -1.5707964F;
    else
      angle = (float)Math.atan(dy / dx);
    // atan covers only the right half, so left-half points are shifted by pi to give the full
    // -pi..pi range. For example, dx -1 and dy 1 gives -pi/4 + pi = 3pi/4.
    if ((angle >= 0.0F) && (dx < 0.0F))
      angle -= 3.1415927F;
    else if ((angle < 0.0F) && (dx < 0.0F))
      angle += 3.1415927F;
    return angle;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    super.onTouchEvent(event);
    if (isEnabled())
      switch (event.getAction())
      {
      // Baselines are recorded so the drag is measured from where it began.
      case MotionEvent.ACTION_DOWN:
        this.startAngle = this.currentAngle;
        this.startTouchAngle = getTouchAngle(event);
        if (this.listener != null)
          this.listener.onRotateStart();
        break;
      case MotionEvent.ACTION_MOVE:
        float touchAngle = getTouchAngle(event);
        // Angle at press plus how far the finger has turned since then, in radians.
        float currentTouchAngle = touchAngle - this.startTouchAngle + this.startAngle;
        // When a move goes out of range, the angle stays put and the baselines move to the current
        // finger. Turning back then rotates again at once, without first undoing the overshoot.
        if ((currentTouchAngle > this.maxAngle) || (currentTouchAngle < this.minAngle))
        {
          this.startAngle = this.currentAngle;
          this.startTouchAngle = touchAngle;
        }
        else
        {
          // Converted back to degrees with the sign flipped, so rotateTo stores exactly
          // currentTouchAngle.
          rotateTo(-currentTouchAngle * 57.295776F, true);
        }
        break;
      // Both end the gesture.
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (this.listener != null)
          this.listener.onRotateEnd();
        break;
      }
    // The event is consumed on every path, so the rest of the gesture keeps arriving.
    return true;
  }

  private void rotateTo(float degrees, boolean fromUser)
  {
    // Degrees become radians with the sign flipped. setAngle reports fromUser as false and drags
    // report true.
    this.currentAngle = (-degrees / 57.295776F);
    if (this.listener != null)
      this.listener.onRotateChanged(degrees, fromUser);
    invalidate();
  }
}
