/*
 * A task that detaches only the preload GL surface view from its window when run. It holds the
 * receiver alongside that view.
 */
package com.tencent.camera;

class PreloadGlRunnable
    implements Runnable
{

    PreloadGlRunnable(PreloadReceiver receiver, PreloadGlSurfaceView glView)
    {
        this.receiver = receiver;
        this.glView = glView;
    }

    @Override
    public void run()
    {
        glView.removeFromWindow();
    }

    final PreloadReceiver receiver;
    final PreloadGlSurfaceView glView;
}
