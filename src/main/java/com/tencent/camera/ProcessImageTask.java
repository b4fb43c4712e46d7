package com.tencent.camera;

import com.tencent.camera.PhotoEditor.EditImage;
import com.tencent.camera.PhotoEditor.filters.FilterApplier;

/**
 * Rebuilds the shown image: the unfiltered original while compare is held, else the filtered copy.
 */
class ProcessImageTask implements Runnable {
    final FilterViewActivity activity;

    ProcessImageTask(FilterViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EditImage editedImage = EditImage.from(this.activity.originalImage);
        if (this.activity.comparePressed) {
            // The previous display image is freed before replacement to release its memory.
            if (this.activity.displayImage != null) {
                this.activity.displayImage.clear();
            }
            this.activity.displayImage = editedImage;
            this.activity.imageView.setImage(this.activity.displayImage, true);
        } else {
            FilterApplier appler = new FilterApplier(this.activity.filterDes);
            if (this.activity.displayImage != null) {
                this.activity.displayImage.clear();
            }
            this.activity.displayImage = EditImage.create(editedImage.width(), editedImage.height());
            appler.apply(editedImage, this.activity.displayImage);
            this.activity.imageView.setImage(this.activity.displayImage, true);
            // The temporary copy is freed only in this branch, since in the other it became the
            // display image.
            editedImage.clear();
        }
        this.activity.imageView.imageChanged = true;
        this.activity.imageView.requestRender();
        // Button background change is posted to the view's thread.
        this.activity.imageView.post(new CompareBackgroundUpdater(this));
    }
}
