package com.tencent.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tencent.camera.tool.ConcreteTimedCache;

/**
 * Rounds the device orientation to 0, 90, 180 or 270 (with some hysteresis) and, when it turns,
 * stores it in the preview view for the next capture and tells the preview's callback.
 */
class PreviewOrientationListener extends OrientationEventListener {
    final CameraPreviewView preview;

    PreviewOrientationListener(CameraPreviewView preview, Context context) {
        super(context);
        this.preview = preview;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // A device lying flat keeps the last known orientation.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int rounded = ConcreteTimedCache.smoothOrientation(orientation, preview.pendingOrientation);
        if (rounded != preview.pendingOrientation) {
            preview.pendingOrientation = rounded;
            preview.notifyOrientation(rounded);
        }
    }
}
