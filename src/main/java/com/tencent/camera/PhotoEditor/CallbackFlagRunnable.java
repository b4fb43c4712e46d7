package com.tencent.camera.PhotoEditor;

/**
 * Renders the newest action if it is still pending (showing it when flag is set), then posts the
 * callback to the view's thread.
 */
class CallbackFlagRunnable implements Runnable {
    final RenderManager renderManager;

    final boolean flag;

    final DoneCallback callback;

    CallbackFlagRunnable(final RenderManager renderManager, final boolean flag, final DoneCallback callback) {
        this.renderManager = renderManager;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!renderManager.redoEmpty) {
            renderManager.rendering = true;
            renderManager.flushLast(flag);
            renderManager.rendering = false;
        }
        renderManager.postCallback(callback);
    }
}
