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

    /** A fling hit the edge on the side (1 right, 3 left) at the velocity: it pulls for a moment. */
    public void onAbsorb(int velocity, int side) {
        mPulled = side == 3 ? -Math.abs(velocity) : Math.abs(velocity);
    }
}
