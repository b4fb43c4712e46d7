package com.tencent.camera.gallery3d.ui;

import android.util.Log;

/**
 * Debug-level log lines under the caller's tag.
 */
public class DebugLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
