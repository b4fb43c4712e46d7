/*
 * Calls the owning RenderActionRunnable's DoneCallback; it is posted through renderManager.view
 * after rendering.
 */
package com.tencent.camera.PhotoEditor;

class DoneNotifyRunnable implements Runnable {
    final RenderActionRunnable outer;

    DoneNotifyRunnable(final RenderActionRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onDone();
    }
}
