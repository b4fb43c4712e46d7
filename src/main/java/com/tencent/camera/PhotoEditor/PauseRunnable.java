package com.tencent.camera.PhotoEditor;

/**
 * Runs on the render thread after the render that was running at pause; the view is then paused
 * on its own thread.
 */
class PauseRunnable implements Runnable {
    final RenderManager renderManager;

    PauseRunnable(final RenderManager renderManager) {
        this.renderManager = renderManager;
    }

    @Override
    public void run() {
        renderManager.view.post(new Runnable() {
            public void run() {
                renderManager.view.onPause();
            }
        });
    }
}
