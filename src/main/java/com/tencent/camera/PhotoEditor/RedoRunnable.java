/*
 * Restores the most recently undone action: it moves the top of tempStack back onto redoStack,
 * clears redoEmpty, notifies state listeners and re-renders the last action. The callback is
 * posted whether or not anything was restored.
 */
package com.tencent.camera.PhotoEditor;

class RedoRunnable implements Runnable {
    final RenderManager renderManager;

    final DoneCallback callback;

    RedoRunnable(final RenderManager renderManager, final DoneCallback callback) {
        this.renderManager = renderManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!renderManager.tempStack.empty()) {
            final BaseFilter2 action = renderManager.tempStack.pop();
            renderManager.redoStack.push(action);
            renderManager.redoEmpty = false;

            renderManager.notifyStateChanged();
            renderManager.flushLast(true);

        }

        renderManager.postCallback(callback);
    }
}
