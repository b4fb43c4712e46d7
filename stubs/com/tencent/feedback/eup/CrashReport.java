/*
 * Stand-in for the Beacon crash SDK's CrashReport (com.tencent.feedback.eup), which no package
 * registry serves. It hands uncaught exceptions to the listener and then to the handler that was
 * installed before; no report is uploaded.
 */
package com.tencent.feedback.eup;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, final CrashHandleListener listener,
            Object uploadListener, boolean enabled, Object strategy, long delay) {
        if (!enabled || listener == null) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                listener.onCrashHappen(thread, ex);
                listener.onCrashFinished(thread, ex);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
