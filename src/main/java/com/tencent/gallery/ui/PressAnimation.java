package com.tencent.gallery.ui;

/**
 * An integer running linearly from one value to another over a short time, while enabled. The
 * mode is a tag the layout sets to tell which kind of move it runs.
 */
public class PressAnimation {
    private static final int DURATION = 150;
    private boolean mEnabled;
    private int mFrom;
    private int mTo;
    private int mValue;
    private long mStartTime = -1;
    private int mMode;

    public void start(int from, int to) {
        mFrom = from;
        mTo = to;
        mValue = from;
        mStartTime = -1;
        mEnabled = true;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** Moves the value on to the time; false once it has reached its end (or is disabled). */
    public boolean update(long now) {
        if (!mEnabled) return false;
        if (mStartTime == -1) mStartTime = now;
        float progress = Math.min(1f, (now - mStartTime) / (float) DURATION);
        mValue = mFrom + Math.round((mTo - mFrom) * progress);
        if (progress >= 1f) {
            mEnabled = false;
            return false;
        }
        return true;
    }

    public int get() {
        return mValue;
    }

    public int getValue() {
        return mValue;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }
}
