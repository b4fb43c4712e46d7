/*
 * Picks the image for the current edit state and posts its bitmap, or null, to a BitmapResult
 * through the view.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

class RenderResultRunnable implements Runnable {
    final RenderManager renderManager;

    final BitmapResult result;

    RenderResultRunnable(final RenderManager renderManager, final BitmapResult result) {
        this.renderManager = renderManager;
        this.result = result;
    }

    @Override
    public void run() {

        int actionCount = renderManager.undoStack.size() + renderManager.redoStack.size();
        // Count minus 1, or minus 2 when redoEmpty is false: with 3 actions, last is 2 or 1; a
        // negative value falls back to the base buffer.
        final int last = actionCount - (renderManager.redoEmpty ? 1 : 2);

        EditImage image;

        if (last < 0) {
            image = renderManager.baseBuffer;
        } else {
            image = renderManager.buffers[renderManager.alternateIndex(last)];
        }

        Bitmap bitmap;

        // A missing image is delivered as a null bitmap rather than skipped, so the result is
        // always called.
        if (image == null) {
            bitmap = null;
        } else {
            bitmap = image.getBitmap();
        }
        renderManager.view.post(new DeliverBitmapRunnable(this, bitmap));
    }

}
