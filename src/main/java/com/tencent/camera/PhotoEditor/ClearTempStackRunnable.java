/*
 * Releases and discards every action on the render manager's tempStack, where UndoRunnable keeps
 * undone actions, then pushes the new action, so a fresh edit drops all pending redos.
 */
package com.tencent.camera.PhotoEditor;

class ClearTempStackRunnable implements Runnable {
    final RenderManager renderManager;

    final BaseFilter2 action;

    ClearTempStackRunnable(final RenderManager renderManager, final BaseFilter2 action) {
        this.renderManager = renderManager;
        this.action = action;
    }

    @Override
    public void run() {
        while (!renderManager.tempStack.empty()) {
            final BaseFilter2 last = renderManager.tempStack.pop();
            last.release();
        }
        renderManager.pushAction(action);
    }
}
