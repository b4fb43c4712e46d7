/*
 * Loads a new source bitmap into renderManager.baseBuffer, optionally replaced by a copy rendered
 * through a named filter, then invalidates and posts the callback. Nothing happens while the
 * manager is destroying.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

import com.valtetor.filter.FilterManager;
import com.tencent.camera.PhotoEditor.filters.FilterApplier;

class RenderBitmapRunnable implements Runnable {
    final RenderManager renderManager;

    final Bitmap bitmap;

    final String filterName;

    final DoneCallback callback;

    RenderBitmapRunnable(final RenderManager renderManager, final Bitmap bitmap,
            final String filterName, final DoneCallback callback) {
        this.renderManager = renderManager;
        this.bitmap = bitmap;
        this.filterName = filterName;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (renderManager.destroying) {
            return;
        }
        renderManager.rendering = true;

        // The previous base buffer is cleared before the new image replaces it.
        if (renderManager.baseBuffer != null) {
            renderManager.baseBuffer.clear();
        }
        renderManager.baseBuffer = EditImage.fromBitmap(bitmap);
        // With a filter name, the filter renders into a new image of the bitmap's size; the
        // unfiltered buffer is cleared and the filtered one becomes the base.
        if (filterName != null) {
            FilterApplier filter = new FilterApplier(FilterManager.getFilter(filterName));
            EditImage newImage = EditImage.create(bitmap.getWidth(),
                    bitmap.getHeight());
            filter.render(renderManager.baseBuffer, newImage);

            renderManager.baseBuffer.clear();
            renderManager.baseBuffer = newImage;
        }
        renderManager.invalidate();
        renderManager.postCallback(callback);

    }
}
