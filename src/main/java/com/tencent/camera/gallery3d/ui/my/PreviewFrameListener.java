/*
 * Camera preview callback tied to a CameraSurfaceCallback; it receives the bytes of each preview
 * frame and does nothing with them.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.hardware.Camera;

class PreviewFrameListener implements Camera.PreviewCallback {
    final CameraSurfaceCallback owner;

    PreviewFrameListener(CameraSurfaceCallback surfaceCallback) {
        this.owner = surfaceCallback;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }
}
