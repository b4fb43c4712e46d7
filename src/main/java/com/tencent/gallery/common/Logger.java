package com.tencent.gallery.common;

import android.util.Log;

/**
 * The gallery's log: messages are String.format patterns with their arguments.
 */
public class Logger {
    private static final String TAG = "Gallery";

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }
}
