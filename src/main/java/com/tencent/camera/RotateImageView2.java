/*
 * ImageView that draws its drawable rotated about the drawable's center and animates turns.
 * rotateTo sets a target angle and times an animation along the shorter way round at 380 degrees
 * per second. onDraw advances currentAngle from the animation clock and invalidates until the end
 * time, then snaps to the target. When bounds are recomputed, the drawable is scaled to fit the
 * view's box rotated by the target angle and centered in it, so a turned image still fits the
 * view.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class RotateImageView2 extends ImageView {

    private int currentAngle = 0;

    private int startAngle = 0;

    private int targetAngle = 0;

    /**
     * Direction of the running animation, chosen by rotateTo from the shorter path.
     */
    private boolean clockwise = false;

    private long animStartTime = 0;

    private long animEndTime = 0;

    protected RectF drawableBounds;

    protected final RectF rotatedBounds = new RectF();

    boolean boundsComputed = false;

    public RotateImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        final Rect bounds = drawable.getBounds();

        // A drawable with zero width or height is skipped before any matrix work.
        if (bounds.right - bounds.left == 0 || bounds.bottom - bounds.top == 0) {
            return; // nothing to draw
        }

        // The fit below runs whenever boundsComputed is false.
        if (!boundsComputed) {

            drawableBounds = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
            if (drawableBounds.isEmpty()) {
                return;
            }

            // Fit the drawable into the view rotated by the target angle.
            Matrix matrix = new Matrix();
            // Example: a 400 by 300 view rotated 90 degrees about its center maps to a 300 by 400
            // box at (50, -50) to (350, 350); the drawable is then scaled uniformly to fit that
            // box and centered in it.
            RectF rotated = new RectF(0f, 0f, getWidth(), getHeight());
            matrix.setRotate(targetAngle, getWidth() / 2, getHeight() / 2);
            matrix.mapRect(rotated, new RectF(0f, 0f, getWidth(), getHeight()));
            matrix.reset();
            if (matrix.setRectToRect(drawableBounds, rotated, Matrix.ScaleToFit.CENTER)) {
                matrix.mapRect(rotatedBounds, drawableBounds);
            }

            drawable.setBounds(new Rect((int) rotatedBounds.left, (int) rotatedBounds.top, (int) rotatedBounds.right, (int) rotatedBounds.bottom));
        }
        if (currentAngle != targetAngle) {

            long animCurrentTime = AnimationUtils.currentAnimationTimeMillis();
            if (animCurrentTime < animEndTime) {
                int delta = (int) (animCurrentTime - animStartTime);
                // The angle advances 380 degrees per second: 500 ms after a clockwise start at 0,
                // the angle is 0 + 500 * 380 / 1000 = 190.
                int angle = startAngle + (clockwise ? delta : -delta) * 380 / 1000;
                // Wraps into 0..359; for example, -30 becomes 330.
                currentAngle = (angle >= 0 ? angle % 360 : angle % 360 + 360);
                invalidate();
            } else {
                // Once the end time passes, the angle snaps to the target and another draw is
                // queued to refit the bounds.
                boundsComputed = false;
                invalidate();
                currentAngle = targetAngle;
            }
        }

        final Rect drawableBounds = drawable.getBounds();
        int saveCount = canvas.getSaveCount();
        // Translating to the center, rotating, then translating back turns the drawing about the
        // drawable's own center instead of the canvas origin.
        canvas.translate(drawableBounds.centerX(), drawableBounds.centerY());
        canvas.rotate(currentAngle);
        canvas.translate(-drawableBounds.centerX(), -drawableBounds.centerY());
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);

    }

    public void rotateTo(final int degree) {
        // Normalizes into 0..359: -90 becomes 270 and 450 becomes 90.
        final int targetAngle = degree >= 0 ? degree % 360 : degree % 360 + 360;

        // The comparison is against the target, not the current angle, so repeating a call
        // mid-animation does not restart it.
        if (targetAngle == this.targetAngle) {
            return;
        }

        this.targetAngle = targetAngle;
        this.startAngle = currentAngle;
        this.animStartTime = AnimationUtils.currentAnimationTimeMillis();

        // Takes the shorter way: going from 0 to 270 gives delta 270, which is reduced to -90, so
        // the turn runs counter-clockwise and lasts 90 * 1000 / 380 = 236 ms; exactly 180 stays
        // clockwise.
        int delta = this.targetAngle - this.currentAngle;
        if (delta < 0) {
            delta += 360;
        }

        if (delta > 180) {
            delta -= 360;
        }

        this.clockwise = delta >= 0;
        this.animEndTime = this.animStartTime + Math.abs(delta) * 1000 / 380;

        invalidate();
    }

}
