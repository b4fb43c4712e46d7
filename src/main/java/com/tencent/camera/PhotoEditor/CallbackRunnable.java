package com.tencent.camera.PhotoEditor;

/**
 * Queued behind the pending renders; once they have run, the callback is posted to the view's
 * thread.
 */
class CallbackRunnable implements Runnable {
    final RenderManager renderManager;

    final DoneCallback callback;

    CallbackRunnable(final RenderManager renderManager, final DoneCallback callback) {
        this.renderManager = renderManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        renderManager.postCallback(callback);
    }
}
