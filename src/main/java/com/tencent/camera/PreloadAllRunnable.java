package com.tencent.camera;

class PreloadAllRunnable
    implements Runnable
{

    PreloadAllRunnable(PreloadReceiver preloadreceiver, PreloadGlSurfaceView preloadglsurfaceview, PreloadCameraPreviewView preloadcamerapreviewview)
    {
        receiver = preloadreceiver;
        glView = preloadglsurfaceview;
        previewView = preloadcamerapreviewview;
    }

    @Override
    public void run()
    {
        // The GL view is removed before the preview view; the receiver is held but not used here.
        glView.removeFromWindow();
        previewView.removeFromWindow();
    }

    final PreloadReceiver receiver;
    final PreloadGlSurfaceView glView;
    final PreloadCameraPreviewView previewView;
}
