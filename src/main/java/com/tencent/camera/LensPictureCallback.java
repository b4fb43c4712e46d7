/*
 * Handles the JPEG on the fallback capture path. After the tip and focus steps it rotates the
 * bytes, builds a save request outside doodle mode, and then either runs the GPU filter pass with
 * that request or queues the request directly. In doodle mode it also opens the editor with the
 * image bytes. Nothing runs while the activity is paused.
 */
package com.tencent.camera;

import android.hardware.Camera;
import android.location.Location;

import com.valtetor.filter.LensFilter;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.common.ImageUtil;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.report.StatisticsReporter;

/**
 * Default capture path. It builds a save request with the current filter, and it starts the editor
 * in doodle mode.
 */
final class LensPictureCallback implements android.hardware.Camera.PictureCallback {

    final FaceCameraModule camera;
    private Location location;

    LensPictureCallback(FaceCameraModule cameraModule, Location location) {
        this.camera = cameraModule;
        this.location = location;
    }

    @Override
    public void onPictureTaken(byte jpegData[], Camera camera) {
        if (!this.camera.isActivityPaused) {
            if (CameraTipsManager.getInstance().shouldShowCameraTips()
                    && System.currentTimeMillis() - this.camera.pictureTakenTime < 2000L) {
            }
            // The preview tip is posted to the module handler 200 ms later, and only when the tips
            // manager allows it.
            if (CameraTipsManager.getInstance().tryShowPicturePreviewTip()) {
                this.camera.mHandler.postDelayed(new ShowTipsTask(this),
                        200L);
            }
            this.camera.onTakePictureRequested();
            this.camera.onPictureStarted();
            if (this.camera.cameraController.focusAreaSupported) {
                this.camera.focusManager.resetFocus();
            }

            // The slide animation and the delayed picture-complete message are both skipped while
            // a save is in progress or flagged as long.
            if (!this.camera.isSavingInProgress
                    && !this.camera.isSavingLong) {
                if (GalleryConfig.animationEnabled && ((Integer) PhotoSettings
                        .getInstance().getSetting(PhotoSettings.photoModeKey))
                        .intValue() == 0
                        && this.camera.cameraActivity.screenNail != null) {
                    ((CameraScreenNail) this.camera.cameraActivity.screenNail)
                            .animateSlide();
                }
                this.camera.sendPictureCompleteDelayed();
            }
            boolean needFlipInUI = CameraHolder.isFrontCamera(this.camera.cameraController
                    .getCameraId()) && PhoneProperty.instance().getFrontNeedFlip();
            // The display rotation is reduced mod 360 first, so 450 becomes 90 before the rotation
            // lookup.
            int fRotationDegrees = ConcreteTimedCache.getJpegRotation(
                    this.camera.cameraController.getCameraId(), this.camera.displayRotation % 360);
            byte[] imageData = this.camera.rotateJpeg(jpegData,
                    fRotationDegrees, needFlipInUI ? 1 : 0);
            boolean isDoodlePhotoMode = ((Integer) PhotoSettings
                    .getInstance().getSetting(PhotoSettings.photoModeKey))
                    .intValue() == 1;
            // This stays null for doodle mode, and the queue then receives null.
            SaveTask pictureRequest = null;

            if (!isDoodlePhotoMode) {
                // The last argument is true only when the current filter is a LensFilter.
                pictureRequest = this.camera.buildPictureRequest(imageData, this.location,
                        fRotationDegrees, needFlipInUI ? 1 : 0,
                        this.camera.cameraUi.getCurrentFilter() instanceof LensFilter);
            }

            // The GPU pass runs only when the GPU thread is on, the filter is not a LensFilter and
            // the mode is not doodle. Every other case falls through to queuePictureRequest.
            if (this.camera.isGpuThreadEnabled() && !(this.camera.cameraUi.getCurrentFilter() instanceof LensFilter) && !isDoodlePhotoMode) {
                this.camera.processFilteredPicture(imageData, needFlipInUI ? 1 : 0, true, location,
                        pictureRequest, null);
            } else {
                this.camera.queuePictureRequest(pictureRequest);
            }
            if (isDoodlePhotoMode) {
                byte[] newImageData = imageData;
                // For a front camera that needs flipping, the bytes are rotated again from the
                // camera id and display rotation before the editor gets them. Otherwise the
                // already rotated bytes are used.
                if (needFlipInUI) {
                    newImageData = ImageUtil.rotateImageBytes(
                            imageData,
                            this.camera.cameraController.getCameraId(),
                            this.camera.displayRotation % 360);
                }
                this.camera.startPhotoEditor(newImageData);
                StatisticsReporter
                        .getInstance()
                        .reportTimeEvent(117);
            }
            // Runs on every path, which pairs it with the onPictureStarted call above.
            this.camera.onPictureTakenEnd();
        }
    }
}
