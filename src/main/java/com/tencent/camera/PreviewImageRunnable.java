/*
 * Carries a QImage so that, when run, it is uploaded through the preview host's filterRenderer.
 */
package com.tencent.camera;

import com.valtetor.filter.QImage;

class PreviewImageRunnable implements Runnable {
    final CameraPreview_23 previewHost;
    final QImage image;
    PreviewImageRunnable(CameraPreview_23 pPreviewHost, QImage pImage) {
        previewHost = pPreviewHost;
        image = pImage;
    }
    @Override
    public void run() {
        previewHost.filterRenderer.uploadImage(image);
    }
}
