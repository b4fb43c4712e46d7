package com.tencent.qqcamera.share;

import android.content.Intent;

/**
 * Receives the activity results of the camera screen for the share flows. No share flow in the
 * tree starts an activity for a result from the camera screen, so there is nothing to hand on.
 */
public class ShareResultHandler {

    public static void handleResult(int requestCode, int resultCode, Intent data) {
    }
}
