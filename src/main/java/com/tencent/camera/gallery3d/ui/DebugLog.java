package com.tencent.camera.gallery3d.ui;

import android.util.Log;

/**
 * Debug log of the camera's views.
 */
public class DebugLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
