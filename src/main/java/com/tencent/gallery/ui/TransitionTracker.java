package com.tencent.gallery.ui;

/**
 * Counts the page transitions running, so that work can wait while one is on screen.
 */
public class TransitionTracker {
    private static int sRunning;

    public static synchronized void begin() {
        sRunning++;
    }

    public static synchronized void end() {
        if (sRunning > 0) sRunning--;
    }
}
