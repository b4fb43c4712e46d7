/*
 * Handles the JPEG when the GPU thread is off and the front filter is closed. It rotates the
 * bytes, passing a flip flag for front cameras that need one. In doodle mode (photo mode 1) it
 * decodes a bitmap and gives it to the module's photoCallback. In every other mode it queues the
 * bytes for saving. Nothing runs while the activity is paused.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;

import com.tencent.camera.tool.AppRefQueue;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.common.ImageUtil;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.report.StatisticsReporter;

final class FaceSavePictureCallback implements android.hardware.Camera.PictureCallback {

    final FaceCameraModule camera;
    private Location location;

    FaceSavePictureCallback(FaceCameraModule cameraModule, Location location) {
        this.camera = cameraModule;
        this.location = location;
    }

    @Override
    public void onPictureTaken(byte jpegData[], Camera camera) {
        if (!this.camera.isActivityPaused) {
            this.camera.onPictureStarted();
            // The slide animation plays only in photo mode 0, and only when a screen nail exists.
            if (GalleryConfig.animationEnabled && ((Integer) PhotoSettings
                    .getInstance().getSetting(PhotoSettings.photoModeKey))
                    .intValue() == 0
                    && this.camera.cameraActivity.screenNail != null) {
                ((CameraScreenNail) this.camera.cameraActivity.screenNail)
                        .animateSlide();
            }
            if (this.camera.cameraController.focusAreaSupported) {
                this.camera.focusManager.resetFocus();
            }

            // The delayed picture-complete message goes out only in mode 0. Mode 1 instead hands
            // the picture to photoCallback below.
            if (((Integer) PhotoSettings.getInstance().getSetting(
                    PhotoSettings.photoModeKey)).intValue() == 0) {
                this.camera.sendPictureCompleteDelayed();
            }
            // The flag is 1 only for a front camera on a phone that reports it needs flipping. The
            // same value is passed to every later step.
            boolean needFlipInUI = CameraHolder.isFrontCamera(this.camera.cameraController
                    .getCameraId()) && PhoneProperty.instance().getFrontNeedFlip();
            // The display rotation is reduced mod 360 before the lookup, so 450 becomes 90.
            int fRotationDegrees = ConcreteTimedCache.getJpegRotation(
                    this.camera.cameraController.getCameraId(), this.camera.displayRotation % 360);
            byte[] imageData = this.camera.rotateJpeg(jpegData,
                    fRotationDegrees, needFlipInUI ? 1 : 0);
            boolean isDoodlePhotoMode = ((Integer) PhotoSettings
                    .getInstance().getSetting(PhotoSettings.photoModeKey))
                    .intValue() == 1;
            // This test and the one below are exact opposites, so each capture either gets queued
            // or gets decoded, never both.
            if (!isDoodlePhotoMode) {
                this.camera.queuePicture(imageData, this.location,
                        fRotationDegrees, needFlipInUI ? 1 : 0, true);
            }

            if (isDoodlePhotoMode) {
                // The bitmap is built from the rotated bytes, using the orientation read back from
                // them, the flip flag and the preview rotation. The phone property decides whether
                // a small picture is used.
                Bitmap result = ImageUtil.decodeByteArrayTransformed(
                        imageData,
                        AppRefQueue.getOrientation(imageData),
                        needFlipInUI ? 1 : 0,
                        ConcreteTimedCache.getPreviewRotation(
                                this.camera.cameraController.getCameraId(),
                                this.camera.displayRotation % 360),
                        PhoneProperty.instance().isUseSmallPicture());

                this.camera.photoCallback.onPictureCaptured(result,
                        imageData, this.location);
                StatisticsReporter.getInstance().reportTimeEvent(117);
            }
            // Reached in both modes, which pairs it with the onPictureStarted call at the top.
            this.camera.onPictureTakenEnd();
        }
    }
}
