package com.tencent.gallery.ui.timeline;

import com.tencent.gallery.ui.Clock;

/**
 * An animation of a kind that runs for its duration from startTime (-1 when not running); each
 * frame advanceAnimation hands the progress to animate, which tells when it has finished.
 */
abstract class BaseAnimation {
    int animationKind;
    long startTime = -1;
    int duration;

    /** Moves the animation on to this frame; true while it is still running. */
    boolean advanceAnimation() {
        if (startTime == -1) return false;
        float progress = duration <= 0 ? 1f
                : Math.min(1f, (float) (Clock.now() - startTime) / duration);
        if (animate(progress)) {
            startTime = -1;
            return false;
        }
        return true;
    }

    /** Starts an animation when one is needed now; true if it did. */
    public abstract boolean needsUpdate();

    protected abstract boolean animate(float progress);
}
