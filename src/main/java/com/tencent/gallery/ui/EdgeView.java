package com.tencent.gallery.ui;

/**
 * The pull at the edge of a scrolled view: how far it is pulled past its end, until released.
 */
public class EdgeView {
    private int mPulled;

    public void onPull(int distance) {
        mPulled += distance;
    }

    public void onRelease() {
        mPulled = 0;
    }

    public boolean isActive() {
        return mPulled != 0;
    }

    public int getPulled() {
        return mPulled;
    }
}
