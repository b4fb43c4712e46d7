/*
 * Base for time-driven animations. start or setStartTime arms it, and each update(now) turns
 * elapsed time into a 0–1 progress, passes it through the optional interpolator and hands it to
 * the subclass's applyProgress. The listener hears the start, each running update and the end. The
 * start time doubles as state: -2 means inactive, and -1 means started but waiting for the first
 * update to stamp the time.
 */
package com.tencent.gallery.anim;

import android.view.animation.Interpolator;

import com.tencent.camera.tool.AppSystemUtilsExt;

public abstract class TweenAnimation {
    private Interpolator mInterpolator;
    private int mDuration;
    private long mStartTime = -2;
    private AnimationListener mListener;

    public void setInterpolator(final Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(final int duration) {
        mDuration = duration;
    }

    public void setListener(final AnimationListener listener) {
        mListener = listener;
    }

    public void start() {
        // -1 defers the real start to the first update's time, so the first frame sees zero
        // elapsed time.
        mStartTime = -1;
        if (mListener != null) {
            mListener.onAnimationStart(this);
        }
    }

    /**
     * Sets an absolute start directly; unlike start(), it does not notify the listener.
     */
    public void setStartTime(final long startTime) {
        mStartTime = startTime;
    }

    public boolean isActive() {
        return mStartTime != -2;
    }

    public void reset() {
        mStartTime = -2;
    }

    public boolean update(final long currentTimeMillis) {
        boolean bStillAnimating = false;
        if (mStartTime != -2) {
            if (mStartTime == -1) {
                mStartTime = currentTimeMillis;
            }
            // Example: duration 330, started at 1000, update at 1165 gives 165 / 330 = 0.5 before
            // interpolation; at 1400 the clamp caps it at 1 and the animation ends.
            final int pastTime = (int) (currentTimeMillis - mStartTime);
            float fTimeProgress = AppSystemUtilsExt.clamp(pastTime / (float) mDuration, 0.0f, 1.0f);
            if (mInterpolator != null) {
                fTimeProgress = mInterpolator.getInterpolation(fTimeProgress);
            }
            // applyProgress also runs on the final update, so the subclass receives the end
            // progress before the end callback fires.
            applyProgress(fTimeProgress);
            if (pastTime >= mDuration) {
                mStartTime = -2;
            }
            bStillAnimating = mStartTime != -2;
            if (bStillAnimating) {
                if (mListener != null) {
                    mListener.onAnimationUpdate(this);
                }
            } else if (mListener != null) {
                mListener.onAnimationEnd(this);
            }
        }
        return bStillAnimating;
    }

    protected abstract void applyProgress(final float p0);
}
