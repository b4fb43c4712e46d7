/*
 * Camera preview callback tied to a PreviewSurfaceCallback; it receives the bytes of each preview
 * frame and does nothing with them.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.hardware.Camera;

class PreviewFrameListener implements Camera.PreviewCallback {
    final PreviewSurfaceCallback owner;

    PreviewFrameListener(PreviewSurfaceCallback surfaceCallback) {
        this.owner = surfaceCallback;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }
}
