/*
 * A task that detaches the preload GL surface view and then the preload preview view from their
 * window when run. It also holds the receiver that created it.
 */
package com.tencent.camera;

class PreloadAllRunnable
    implements Runnable
{

    PreloadAllRunnable(PreloadReceiver receiver, PreloadGlSurfaceView glView, PreloadCameraPreviewView previewView)
    {
        this.receiver = receiver;
        this.glView = glView;
        this.previewView = previewView;
    }

    @Override
    public void run()
    {
        glView.removeFromWindow();
        previewView.removeFromWindow();
    }

    final PreloadReceiver receiver;
    final PreloadGlSurfaceView glView;
    final PreloadCameraPreviewView previewView;
}
