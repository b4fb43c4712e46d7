/*
 * A task posted by PreloadRenderer that detaches the renderer's surface view from its window.
 */
package com.tencent.camera;

class PreloadRenderRunnable
    implements Runnable
{

    PreloadRenderRunnable(PreloadRenderer renderer)
    {
    	this.renderer = renderer;
    }

    @Override
    public void run()
    {
        renderer.surfaceView.removeFromWindow();
    }

    final PreloadRenderer renderer;
}
