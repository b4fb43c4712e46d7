/*
 * A GL renderer that draws nothing. Each frame posts a removal task to its surface view, so the
 * view takes itself off the window on the UI thread once rendering has reached a frame.
 */
package com.tencent.camera;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class PreloadRenderer
    implements android.opengl.GLSurfaceView.Renderer
{

    PreloadRenderer(PreloadGlSurfaceView surfaceView)
    {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        // A task is posted on every frame, so several can be queued if frames arrive before the
        // first one runs.
        surfaceView.post(new PreloadRenderRunnable(this));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    }

    final PreloadGlSurfaceView surfaceView;
}
