/*
 * Tween animation that holds one float moving linearly between a start and an end value.
 * TweenAnimation.update passes it the progress, after any interpolation, and get() reads the
 * current value.
 */
package com.tencent.gallery.anim;

public class FloatAnimation extends TweenAnimation {
    final private float mFrom;
    final private float mTo;
    private float mValue;

    /**
     * Creates a float animation that runs from <code>fromValue</code> to
     * <code>toValue</code> over <code>durationMillis</code>.
     */
    public FloatAnimation(final float fromValue, final float toValue,
            final int durationMillis) {
        mFrom = fromValue;
        mTo = toValue;
        // Until the first update, get() returns the start value.
        mValue = mFrom;
        setDuration(durationMillis);
    }

    @Override
    protected void applyProgress(final float progress) {
        // Example: with progress 0.25 from 10 to 30, the value is 10 + 20 × 0.25 = 15.
        mValue = mFrom + (mTo - mFrom) * progress;
    }

    public float get() {
        return mValue;
    }
}
