package com.tencent.device;

import android.util.Log;

/**
 * Camera log helper: the tag is a string or the calling object (its simple class name is used).
 */
public class Logger {
    private static String tagOf(Object tag) {
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    private static String join(Object[] msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object m : msgs) {
            sb.append(m);
        }
        return sb.toString();
    }

    public static void debug(Object tag, Object... msgs) {
        Log.d(tagOf(tag), join(msgs));
    }

    public static void log(Object tag, Object... msgs) {
        Log.v(tagOf(tag), join(msgs));
    }

    public static void logInfo(Object tag, Object... msgs) {
        Log.i(tagOf(tag), join(msgs));
    }

    public static void error(Object tag, Object... msgs) {
        Log.e(tagOf(tag), join(msgs));
    }

    public static void logError(Object tag, String msg, Throwable t) {
        Log.e(tagOf(tag), msg, t);
    }

    /** Logs the time since start, a System.currentTimeMillis() value. */
    public static void logTiming(Object tag, String what, long start) {
        Log.d(tagOf(tag), what + " took " + (System.currentTimeMillis() - start) + " ms");
    }
}
