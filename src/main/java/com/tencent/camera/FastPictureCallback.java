/*
 * Handles the JPEG when face detection is enabled. It marks a capture stop as pending, shows the
 * spinner, resets the preview animation and the focus, and rotates the bytes. It then gives them
 * to processFilteredPicture together with the module's photoCallback. PhotoCallbackAdapter later
 * posts the result to the module handler. Nothing runs while the activity is paused.
 */
package com.tencent.camera;

import android.hardware.Camera;
import android.location.Location;

import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.gallery.common.GalleryConfig;

final class FastPictureCallback implements android.hardware.Camera.PictureCallback {

    final FaceCameraModule camera;
    private Location location;

    FastPictureCallback(FaceCameraModule cameraModule, Location location) {
        this.camera = cameraModule;
        this.location = location;
    }

    @Override
    public void onPictureTaken(byte jpegData[], Camera camera) {
        if (!this.camera.isActivityPaused) {
            this.camera.isCaptureStopPending = true;
            System.currentTimeMillis();
            this.camera.showProgress();
            this.camera.onPictureStarted();
            // Unlike the other callbacks, this path plays animateReset instead of animateSlide.
            if (GalleryConfig.animationEnabled && this.camera.cameraActivity.screenNail != null) {
                ((CameraScreenNail) this.camera.cameraActivity.screenNail)
                        .animateReset();
            }
            if (this.camera.cameraController.focusAreaSupported) {
                this.camera.focusManager.resetFocus();
            }
            boolean needFlipInUI = CameraHolder.isFrontCamera(this.camera.cameraController
                    .getCameraId()) && PhoneProperty.instance().getFrontNeedFlip();
            int fRotationDegrees = ConcreteTimedCache.getJpegRotation(
                    this.camera.cameraController.getCameraId(), this.camera.displayRotation % 360);
            byte[] imageData = this.camera.rotateJpeg(jpegData,
                    fRotationDegrees, needFlipInUI ? 1 : 0);
            // No save request is passed here, only the photoCallback, which receives the processed
            // picture.
            this.camera.processFilteredPicture(imageData, needFlipInUI ? 1 : 0, true,
                    this.location, null, this.camera.photoCallback);
            this.camera.onPictureTakenEnd();
        }
    }
}
