/*
 * Turns an ImageView's drawable toward a target angle at 380 degrees per second along the shorter
 * way round. rotateTo records the start angle, start time and direction and invalidates. Each
 * onDraw fits the drawable into the view rotated by the target angle, advances the current angle
 * from elapsed time and redraws until the end time is reached, then snaps to the target.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class DirectionImageView extends ImageView {
    protected RectF drawBounds;
    private long animEndTime;
    private long animStartTime;
    boolean boundsCached;
    private int currentRotation;
    private int startRotation;
    private int targetRotation;

    private boolean rotateClockwise;

    protected final RectF mappedBounds;

    public DirectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentRotation = 0;
        this.startRotation = 0;
        this.targetRotation = 0;
        this.rotateClockwise = false;
        this.animStartTime = 0;
        this.animEndTime = 0;
        this.mappedBounds = new RectF();
        this.boundsCached = false;
    }

    /**
     * Negative angles are brought into range by adding 360, e.g. -90 becomes 270; an angle equal
     * to the current target is ignored.
     */
    public void rotateTo(int degree) {
        int degree2;
        if (degree >= 0) {
            degree2 = degree % 360;
        } else {
            degree2 = (degree % 360) + 360;
        }
        if (degree2 != this.targetRotation) {
            this.targetRotation = degree2;
            this.startRotation = this.currentRotation;
            this.animStartTime = AnimationUtils.currentAnimationTimeMillis();
            // Shortest signed turn from the current to the target angle
            degree2 = this.targetRotation - this.currentRotation;
            if (degree2 < 0) {
                degree2 += 360;
            }
            if (degree2 > 180) {
                degree2 -= 360;
            }
            // E.g. current 350 and target 10: the difference -340 becomes 20, so the turn is
            // clockwise and lasts 20 * 1000 / 380 = 52 ms.
            this.rotateClockwise = degree2 >= 0;
            this.animEndTime = this.animStartTime + (((long) Math.abs(degree2)) * 1000 / 380);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable dw = getDrawable();
        if (dw != null) {
            Rect bounds = dw.getBounds();
            int w = bounds.right - bounds.left;
            int h = bounds.bottom - bounds.top;
            if (w != 0 && h != 0) {
                if (!this.boundsCached) {
                    this.drawBounds = new RectF((float) bounds.left, (float) bounds.top, (float) bounds.right, (float) bounds.bottom);
                    if (this.drawBounds.isEmpty()) {
                        return;
                    }
                    Matrix matrix = new Matrix();
                    RectF imageRect = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
                    matrix.setRotate((float) this.targetRotation, (float) (getWidth() / 2), (float) (getHeight() / 2));
                    matrix.mapRect(imageRect, new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()));
                    matrix.reset();
                    // The drawable is scaled to fit, centred, inside the bounding box of the view
                    // rotated by the target angle, so it stays inside the view at that angle; e.g.
                    // a 90 degree target on a 200 by 100 view fits it into a 100 by 200 box.
                    if (matrix.setRectToRect(this.drawBounds, imageRect, Matrix.ScaleToFit.CENTER)) {
                        matrix.mapRect(this.mappedBounds, this.drawBounds);
                    }
                    dw.setBounds(new Rect((int) this.mappedBounds.left, (int) this.mappedBounds.top, (int) this.mappedBounds.right, (int) this.mappedBounds.bottom));
                }
                if (this.currentRotation != this.targetRotation) {
                    long time = AnimationUtils.currentAnimationTimeMillis();
                    if (time < this.animEndTime) {
                        int deltaMs = (int) (time - this.animStartTime);
                        // The angle grows with elapsed time in the chosen direction and is wrapped
                        // by 360, e.g. start 350, clockwise, 30 ms in: 350 + 30 * 380 / 1000 =
                        // 361, which becomes 1.
                        int degrees = this.startRotation + (((this.rotateClockwise ? deltaMs : -deltaMs) * 380) / 1000);
                        this.currentRotation = degrees >= 0 ? degrees % 360 : (degrees % 360) + 360;
                        invalidate();
                    } else {
                        // Past the end time the angle snaps to the target and the cached bounds
                        // flag is cleared, so the next draw refits the drawable.
                        this.boundsCached = false;
                        invalidate();
                        this.currentRotation = this.targetRotation;
                    }
                }
                Rect drawableBounds = dw.getBounds();
                int saveCount = canvas.getSaveCount();
                // Rotation is about the centre of the drawable's bounds rather than the view's.
                canvas.translate((float) drawableBounds.centerX(), (float) drawableBounds.centerY());
                canvas.rotate((float) this.currentRotation);
                canvas.translate(-((float) drawableBounds.centerX()), -((float) drawableBounds.centerY()));
                dw.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
