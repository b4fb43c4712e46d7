/*
 * Undoes the top action: it pops it from redoStack, keeps it on tempStack for redo when pushToRedo
 * is set, notifies state, sets redoEmpty and invalidates. The callback is posted even when there
 * was nothing to undo.
 */
package com.tencent.camera.PhotoEditor;

class UndoRunnable implements Runnable {
    final RenderManager renderManager;

    final boolean pushToRedo;

    final DoneCallback callback;

    UndoRunnable(final RenderManager renderManager, final boolean pushToRedo,
            final DoneCallback callback) {
        this.renderManager = renderManager;
        this.pushToRedo = pushToRedo;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!renderManager.redoStack.empty()) {
            final BaseFilter2 action = renderManager.redoStack.pop();
            if (pushToRedo) {
                renderManager.tempStack.push(action);
            }
            // State listeners are notified before redoEmpty is set to true, so they still see its
            // previous value.
            renderManager.notifyStateChanged();
            renderManager.redoEmpty = true;
            renderManager.invalidate();
        }
        renderManager.postCallback(callback);

    }
}
