package com.tencent.gallery.ui;

import android.os.SystemClock;

/**
 * The time animations are drawn at: one value for the whole frame, moved on by update().
 * startTime() is the real time, for animations that start now.
 */
public class Clock {
    private static volatile long sTime;

    /** Moves the frame time to now. */
    public static void update() {
        sTime = SystemClock.uptimeMillis();
    }

    /** The time of the current frame. */
    public static long get() {
        return sTime;
    }

    public static long now() {
        return get();
    }

    public static long startTime() {
        return SystemClock.uptimeMillis();
    }
}
