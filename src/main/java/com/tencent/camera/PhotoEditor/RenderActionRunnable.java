/*
 * Replaces the configuration of the top action on redoStack with a new filter and, if asked,
 * re-renders it through flushLast.
 */
package com.tencent.camera.PhotoEditor;

class RenderActionRunnable implements Runnable {
    final RenderManager renderManager;

    final boolean flushValue;

    final com.tencent.camera.PhotoEditor.filters.BaseFilter filter;

    final boolean flushLast;

    final DoneCallback callback;

    RenderActionRunnable(final RenderManager renderManager,
            final com.tencent.camera.PhotoEditor.filters.BaseFilter filter, final boolean flushLast, final boolean flushValue,
            final DoneCallback callback) {
        this.renderManager = renderManager;
        this.filter = filter;
        this.flushLast = flushLast;
        this.flushValue = flushValue;
        this.callback = callback;
    }

    @Override
    public void run() {
        // With no actions it returns at once, so neither state listeners nor the callback are
        // notified.
        if (renderManager.redoStack.size() == 0) {
            return;
        }

        BaseFilter2 last = renderManager.redoStack.get(renderManager.redoStack.size() - 1);
        last.setConfig2(filter);

        // rendering is true only while flushLast runs; state listeners are notified after it is
        // cleared.
        renderManager.rendering = true;
        if (flushLast) {
            renderManager.flushLast(flushValue);
        }

        renderManager.rendering = false;
        renderManager.notifyStateChanged();

        // The callback runs through DoneNotifyRunnable posted to the view, not on the thread
        // running this.
        if (callback != null) {
            renderManager.view.post(new DoneNotifyRunnable(this));
        }
    }
}
