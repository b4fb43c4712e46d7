/*
 * Handles the JPEG while the orientation handler is adjusting. It rotates the bytes, records the
 * rotation as the handler's pending angle, sets the handler's restore task as the saver's idle
 * callback, and queues the picture without a location. Nothing runs while the activity is paused.
 */
package com.tencent.camera;

import android.hardware.Camera;

import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.gallery.common.GalleryConfig;

final class TrackingPictureCallback implements android.hardware.Camera.PictureCallback {

    final FaceCameraModule camera;

    TrackingPictureCallback(FaceCameraModule cameraModule) {
        this.camera = cameraModule;
    }

    @Override
    public void onPictureTaken(byte jpegData[], Camera camera) {
        if (!this.camera.isActivityPaused) {
            this.camera.onPictureStarted();
            if (GalleryConfig.animationEnabled && this.camera.cameraActivity.screenNail != null) {
                ((CameraScreenNail) this.camera.cameraActivity.screenNail)
                        .animateSlide();
            }
            this.camera.sendPictureCompleteDelayed();
            boolean needFlipInUI = CameraHolder.isFrontCamera(this.camera.cameraController
                    .getCameraId()) && PhoneProperty.instance().getFrontNeedFlip();
            // The display rotation is taken mod 360, so 450 becomes 90. The same degrees both
            // rotate the bytes and become the pending angle.
            int fRotationDegrees = ConcreteTimedCache.getJpegRotation(
                    this.camera.cameraController.getCameraId(), this.camera.displayRotation % 360);
            byte[] imageData = this.camera.rotateJpeg(jpegData,
                    fRotationDegrees, needFlipInUI ? 1 : 0);
            this.camera.cameraOrientationHandler
                    .setPendingAngle(fRotationDegrees);
            // The idle callback is set before the picture is queued.
            this.camera.pictureSaver.setIdleCallback(this.camera.cameraOrientationHandler.getRestoreTask());
            // The last argument is false here, while FaceSavePictureCallback passes true.
            this.camera.queuePicture(imageData, null, fRotationDegrees,
                    needFlipInUI ? 1 : 0, false);
            this.camera.onPictureTakenEnd();
        }
    }
}
