/*
 * Draws a spinner from two stacked drawables that turn in opposite directions, advancing each
 * angle by the time elapsed since the previous draw so the speed does not depend on the frame
 * rate. start posts the drawable itself as a Runnable, and each run invalidates and reposts it, so
 * frames are requested until stop or setVisible(false) removes the pending callback. Only the
 * inner drawable reports to this object, and its invalidate and schedule requests are passed up to
 * this drawable's own callback. Size, padding, opacity and state queries follow the inner
 * drawable.
 */
package com.tencent.camera.PhotoEditor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.tencent.qqcamera.R;

/**
 * An animating progress indicator with an inner and an outer ring rotating
 * at different speeds.
 */
public class SpinnerDrawable extends Drawable implements Animatable, Drawable.Callback, Runnable {

    // Degrees per millisecond
    private static float outerSpeed = 0.30857143f;
    /**
     * Negative, so the inner ring turns the other way; over a 16 ms frame the outer ring gains
     * about 4.94 degrees and the inner ring loses about 3.29.
     */
    private static float innerSpeed = -0.20571429f;

    private Drawable innerDrawable;
    private Drawable outerDrawable;
    private float innerAngle = 0;
    private float outerAngle = 0;
    private boolean running;
    /**
     * -1 means no frame has been drawn yet, so the first draw uses a zero time step instead of the
     * whole uptime.
     */
    private long lastFrameTime = -1;

    public SpinnerDrawable(Context context) {
        outerDrawable = context.getResources().getDrawable(
                R.drawable.spinner_76_outer_holo);
        innerDrawable = context.getResources().getDrawable(
                R.drawable.spinner_76_inner_holo);
        // Only the inner drawable gets this object as its callback; the outer one is given none.
        innerDrawable.setCallback(this);
    }

    @Override
    public void draw(Canvas canvas) {
        final int saveCount = canvas.save();
        final long currentFrameTime = SystemClock.uptimeMillis();
        if (lastFrameTime == -1) {
            lastFrameTime = currentFrameTime;
        }
        outerAngle += (currentFrameTime - lastFrameTime) * outerSpeed;
        innerAngle += (currentFrameTime - lastFrameTime) * innerSpeed;
        lastFrameTime = currentFrameTime;

        // The outer angle only grows and the inner only shrinks, so each needs a single wrap check
        // per frame to stay within one turn at normal frame gaps.
        if (outerAngle > 360f) {
            outerAngle -= 360f;
        }
        if (innerAngle < 0) {
            innerAngle += 360f;
        }
        final Rect innerBounds = innerDrawable.getBounds();
        // Rotating about the inner centre, then by outerAngle minus innerAngle, leaves the canvas
        // turned by outerAngle in total for the outer ring, with no second save needed.
        canvas.rotate(innerAngle, innerBounds.centerX(), innerBounds.centerY());
        innerDrawable.draw(canvas);
        canvas.rotate(outerAngle - innerAngle, innerBounds.centerX(), innerBounds.centerY());
        // The outer ring takes the inner ring's bounds each frame so both turn about one centre.
        outerDrawable.setBounds(innerBounds);
        outerDrawable.draw(canvas);

        // Restoring to the saved count undoes both rotations so later drawing on the same canvas
        // is not turned.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void start() {
        // The guard stops a second start from posting a second callback.
        if (!running) {
            running = true;
            scheduleNextFrame();
        }
    }

    @Override
    public void stop() {
        running = false;
        // Removing the pending callback ends the loop, since run always reposts itself.
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void scheduleNextFrame() {
        // Unscheduling first keeps at most one callback pending; scheduling at the current uptime
        // asks for the next frame as soon as possible.
        unscheduleSelf(this);
        scheduleSelf(this, SystemClock.uptimeMillis());
    }

    @Override
    public void run() {
        invalidateSelf();
        scheduleNextFrame();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        innerDrawable.setVisible(visible, restart);
        boolean parentChanged = super.setVisible(visible, restart);
        if (visible) {
            // A frame is posted only when visibility actually changed or a restart was asked for;
            // hiding always drops the pending frame.
            if (parentChanged || restart) {
                scheduleNextFrame();
            }
        } else {
            unscheduleSelf(this);
        }
        return parentChanged;
    }

    @Override
    public void setAlpha(int alpha) {
        innerDrawable.setAlpha(alpha);
        outerDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        innerDrawable.setColorFilter(cf);
        outerDrawable.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return innerDrawable.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        final Drawable.Callback callback = getCallback();
        if (callback != null) {
            // Passes this spinner, not the inner drawable, as the source, so the host invalidates
            // the drawable it holds.
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        final Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        final Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }

    @Override
    public boolean getPadding(Rect padding) {
        return innerDrawable.getPadding(padding);
    }

    @Override
    public boolean isStateful() {
        return innerDrawable.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Both rings fill the whole bounds.
        innerDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        outerDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public int getIntrinsicWidth() {
        return innerDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return innerDrawable.getIntrinsicHeight();
    }

}
