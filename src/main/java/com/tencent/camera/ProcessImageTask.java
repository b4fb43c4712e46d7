/*
 * Rebuilds the activity's displayed image from its source bitmap: the unfiltered copy while
 * comparing, otherwise a new image with the current filter applied. The previous image is cleared
 * before the field is replaced. The view is then made interactive, re-rendered, and given a
 * CompareBackgroundUpdater.
 */
package com.tencent.camera;

import com.tencent.camera.PhotoEditor.EditImage;
import com.tencent.camera.PhotoEditor.filters.FilterApplier;

class ProcessImageTask implements Runnable {
    final FilterViewActivity activity;

    ProcessImageTask(FilterViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EditImage editedImage = EditImage.from(this.activity.bitmap);
        if (this.activity.compared) {
            if (this.activity.photoRenderer != null) {
                this.activity.photoRenderer.clear();
            }
            // In compare mode the wrapped source becomes the displayed image itself, so it is not
            // cleared here.
            this.activity.photoRenderer = editedImage;
            this.activity.photoView.setImage(this.activity.photoRenderer, true);
        } else {
            FilterApplier appler = new FilterApplier(this.activity.filter);
            if (this.activity.photoRenderer != null) {
                this.activity.photoRenderer.clear();
            }
            // The output has the source's size; the source wrapper is cleared only after the
            // filter has written into the output.
            this.activity.photoRenderer = EditImage.create(editedImage.width(), editedImage.height());
            appler.apply(editedImage, this.activity.photoRenderer);
            this.activity.photoView.setImage(this.activity.photoRenderer, true);
            editedImage.clear();
        }
        this.activity.photoView.interactive = true;
        this.activity.photoView.requestRender();
        this.activity.photoView.post(new CompareBackgroundUpdater(this));
    }
}
