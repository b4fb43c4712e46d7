/*
 * Carries one preview frame's bytes and size so that, when run, they go to the preview host's
 * filterRenderer through onPreviewData; the array is held as passed.
 */
package com.tencent.camera;

class PreviewBytesRunnable implements Runnable {
    final CameraPreview_23 previewHost;
    final byte[] data;
    final int width;
    final int height;
    PreviewBytesRunnable(CameraPreview_23 pPreviewHost, byte[] pData, int pWidth, int pHeight) {
        previewHost = pPreviewHost;
        data = pData;
        width = pWidth;
        height = pHeight;
    }
    @Override
    public void run() {
        previewHost.filterRenderer.onPreviewData(data, width, height);
    }
}
