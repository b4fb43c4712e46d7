package com.tencent.gallery.ui;

import android.content.Context;
import android.widget.OverScroller;

/**
 * The scroll position of a slot view, moved by drags (startScroll, clamped to the range) and
 * flings, and advanced once a frame.
 */
public class ScrollerHelper {
    private final OverScroller mScroller;

    public ScrollerHelper(Context context) {
        mScroller = new OverScroller(context);
    }

    public boolean isFinished() {
        return mScroller.isFinished();
    }

    public void forceFinished() {
        mScroller.forceFinished(true);
    }

    public int getPosition() {
        return mScroller.getCurrY();
    }

    public void setPosition(int position) {
        mScroller.startScroll(0, position, 0, 0, 0);
        mScroller.abortAnimation();
    }

    /** Moves on to the current time; true while a scroll or fling is still running. */
    public boolean advanceAnimation() {
        return mScroller.computeScrollOffset();
    }

    public void fling(int velocity, int min, int max) {
        mScroller.fling(0, getPosition(), 0, velocity, 0, 0, min, max);
    }

    /**
     * Scrolls by distance within [min, max] and returns the part of the distance that the range
     * cut off (the overscroll).
     */
    public int startScroll(int distance, int min, int max) {
        int current = getPosition();
        int target = current + distance;
        int clamped = Math.max(min, Math.min(max, target));
        if (clamped != current) setPosition(clamped);
        return target - clamped;
    }
}
