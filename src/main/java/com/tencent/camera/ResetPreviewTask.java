/*
 * Detaches the image from the photo view, then clears and drops the activity's current rendered
 * image, if one exists.
 */
package com.tencent.camera;

class ResetPreviewTask implements Runnable {
    final FilterViewActivity activity;

    ResetPreviewTask(FilterViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The view releases the image before it is cleared.
        this.activity.photoView.setImage(null, false);
        if (this.activity.photoRenderer != null) {
            this.activity.photoRenderer.clear();
            this.activity.photoRenderer = null;
        }
    }
}
