package com.tencent.camera.PhotoEditor;

/**
 * Tells the screen, on its thread, whether undo (an action in the redo stack) and redo (an undone
 * action) are possible and whether every action is ready.
 */
class StateChangedRunnable implements Runnable {
    final RenderManager renderManager;

    final boolean canUndo;

    final boolean canRedo;

    final boolean ready;

    StateChangedRunnable(final RenderManager renderManager, final boolean canUndo, final boolean canRedo,
            final boolean ready) {
        this.renderManager = renderManager;
        this.canUndo = canUndo;
        this.canRedo = canRedo;
        this.ready = ready;
    }

    @Override
    public void run() {
        renderManager.renderer.updateNavButtons(canUndo, canRedo, ready);
    }
}
