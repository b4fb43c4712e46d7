package com.tencent.camera;

import android.graphics.SurfaceTexture;

/**
 * The texture view is ready: its texture becomes the preview's surface texture, and the preview
 * starts if the camera is already open.
 */
class MosaicReadyTask implements Runnable {
    final MosaicSurfaceCallback callback;
    final int textureId;

    MosaicReadyTask(MosaicSurfaceCallback callback, int textureId) {
        this.callback = callback;
        this.textureId = textureId;
    }

    @Override
    public void run() {
        CameraPreviewView_40 preview = callback.preview;
        preview.surfaceTexture = new SurfaceTexture(textureId);
        preview.viewReady = true;
        if (preview.cameraReady) {
            preview.onPreviewStart();
        }
    }
}
