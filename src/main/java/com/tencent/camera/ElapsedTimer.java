/*
 * Holds four fixed intervals in milliseconds and records the current uptime clock, which does not
 * count deep sleep, as a start time.
 */
package com.tencent.camera;

import android.os.SystemClock;

public class ElapsedTimer {
    private static long shortInterval = 300L;
    private static long mediumInterval = 600L;
    private static long longInterval = 900L;
    private static long tickInterval = 10L;

    private long lastUptime;

    public void recordStartTime() {
        lastUptime = SystemClock.uptimeMillis();
    }
}
