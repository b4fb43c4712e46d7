package com.tencent.camera.PhotoEditor;

/**
 * After a tool's layout has changed the photo's place, the history is rendered again.
 */
class LayoutChangedRunnable implements Runnable {
    final RenderManager renderManager;

    LayoutChangedRunnable(final RenderManager renderManager) {
        this.renderManager = renderManager;
    }

    @Override
    public void run() {
        renderManager.invalidate();
    }
}
