/*
 * Finishes a capture that showed a spinner, and does nothing when no spinner dialog exists.
 * Otherwise it hides the spinner and, unless the activity is paused, plays the slide animation and
 * sends the delayed picture-complete message.
 */
package com.tencent.camera;

import com.tencent.gallery.common.GalleryConfig;

class ResetPreviewTask2 implements Runnable {

    final CameraModule3 owner;

    ResetPreviewTask2(CameraModule3 cameraActivity) {
        this.owner = cameraActivity;
    }

    @Override
    public void run() {
        if (owner.spinnerDialog != null) {
            owner.hideProgress();
            if (!owner.isActivityPaused) {
                if (GalleryConfig.animationEnabled) {
                    ((CameraScreenNail) owner.cameraActivity.screenNail)
                            .animateSlide();
                }
                owner.sendPictureCompleteDelayed();
            }
        }
    }
}
