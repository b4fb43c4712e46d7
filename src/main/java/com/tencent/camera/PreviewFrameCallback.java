/*
 * Handles each frame delivered into the module's buffer pool. It skips frames while the pool or
 * device is gone or the GL view is not ready, and may send one frame to face detection. It queues
 * the next buffer and passes the frame to the filter view, either decoded on the CPU or raw. For
 * each metering request it maps the touch point into frame coordinates and gives the average
 * brightness there to the controller. It shares state with PhotoModule23 through that module's
 * package fields.
 */
package com.tencent.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.tencent.facedetect.FaceDataStore;
import com.tencent.report.StatisticsReporter;

class PreviewFrameCallback implements Camera.PreviewCallback {
    final PhotoModule23 module;

    PreviewFrameCallback(PhotoModule23 module) {
        this.module = module;
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        int averageLuma;
        StatisticsReporter.getInstance().stopTimer();
        // A null pool means filter mode is off (setOriginalPreview clears it); a null device means
        // the camera is closed.
        if (this.module.previewBuffer == null || this.module.cameraDevice == null) {
            return;
        }
        // With CPU decoding under restricted preview data, frames that arrive before the view is
        // ready or done with its last frame are skipped. Every frame is skipped while the view is
        // suspended.
        if ((!this.module.previewView2.isReady() && !this.module.previewView2.isFrameDone() && this.module.useCpuDecodeYuv && this.module.restrictPreviewData) || this.module.previewView2.isSuspended()) {
            return;
        }
        // Face detection gets a single frame: faceEnabled is set after dispatch, so later frames
        // pass by until it is cleared. It is also skipped while the module selection view is
        // visible.
        if (this.module.activity.faceDetectEnabled && frame != null && frame.length > 0 && !FaceDataStore.getInstance().faceEnabled && (this.module.activity.moduleSelectionView == null || (this.module.activity.moduleSelectionView != null && this.module.activity.moduleSelectionView.getVisibility() != View.VISIBLE))) {
            int pw = this.module.parameters.getPreviewSize().width;
            int ph = this.module.parameters.getPreviewSize().height;
            // Frames are dispatched only when the initial orientation is 0 or 270.
            if (this.module.activity.initialOrientation == 0 || this.module.activity.initialOrientation == 270) {
                Bundle bundle = new Bundle();
                bundle.putInt("preview_parameter_width", pw);
                bundle.putInt("preview_parameter_height", ph);
                bundle.putInt("preview_view_width", this.module.previewOffsetX);
                bundle.putInt("preview_view_height", this.module.previewOffsetY);
                bundle.putInt("orientation", this.module.activity.orientation);
                bundle.putInt("orientation_compensation", this.module.activity.initialOrientation);
                this.module.activity.dispatchCameraMessage(21, this.module.cameraId, 0, frame, bundle, 0);
                FaceDataStore.getInstance().faceEnabled = true;
            }
        }
        // setPreviewCallbackWithBuffer delivers only into queued buffers, so one must be added per
        // frame or delivery stops.
        if (this.module.controller.isFlashAllowed) {
            this.module.cameraDevice.addCallbackBuffer(this.module.previewBuffer.nextBuffer());
        }
        // The CPU path decodes into the image sized by ensureImageBuffer.
        if (this.module.useCpuDecodeYuv) {
            this.module.imageBuffer.YUV420sp2RGB(frame, this.module.previewSize.width, this.module.previewSize.height);
            this.module.previewView2.onFrame(this.module.imageBuffer, null);
        } else {
            this.module.previewView2.onFrameData(frame, this.module.previewSize.width, this.module.previewSize.height);
        }
        // Acts as a one-shot latch, so metering runs once each time the flag is cleared.
        if (!this.module.controller.isMeteringActive) {
            this.module.controller.isMeteringActive = true;
            // Map the touch point from screen coordinates into preview-frame coordinates.
            if (!CameraHolder.isFrontCamera(this.module.cameraId)) {
                // Example: a 1080x1920 screen, offsets of 1080x1440 and a 1280x960 preview. A
                // touch at (540,960) becomes (540,720) after removing the centring margins. It
                // then scales to x = 540*960/1080 = 480 and y = 720*1280/1440 = 640, with the
                // frame width and height swapped.
                this.module.controller.meteringTouchX -= (this.module.mScreenWidth - this.module.previewOffsetX) / 2;
                this.module.controller.meteringTouchY -= (this.module.mScreenHeight - this.module.previewOffsetY) / 2;
                this.module.controller.meteringTouchX = (this.module.controller.meteringTouchX * this.module.previewSize.height) / this.module.previewOffsetX;
                this.module.controller.meteringTouchY = (this.module.controller.meteringTouchY * this.module.previewSize.width) / this.module.previewOffsetY;
                averageLuma = ExposureMetering.averageLuma(frame, this.module.previewSize.width, this.module.previewSize.height, this.module.controller.meteringTouchX, this.module.controller.meteringTouchY);
            } else {
                // On the front camera, the touch point is first clamped to at least half the
                // metering width inside the preview's left and top edges.
                if (this.module.controller.meteringTouchX < ((this.module.mScreenWidth - this.module.previewOffsetX) / 2) + (PhoneProperty.instance().getUseMetering_Width() / 2)) {
                    this.module.controller.meteringTouchX = ((this.module.mScreenWidth - this.module.previewOffsetX) / 2) + (PhoneProperty.instance().getUseMetering_Width() / 2);
                }
                if (this.module.controller.meteringTouchY < ((this.module.mScreenHeight - this.module.previewOffsetY) / 2) + (PhoneProperty.instance().getUseMetering_Width() / 2)) {
                    this.module.controller.meteringTouchY = ((this.module.mScreenHeight - this.module.previewOffsetY) / 2) + (PhoneProperty.instance().getUseMetering_Width() / 2);
                }
                this.module.controller.meteringTouchX -= (this.module.mScreenWidth - this.module.previewOffsetX) / 2;
                this.module.controller.meteringTouchY -= (this.module.mScreenHeight - this.module.previewOffsetY) / 2;
                this.module.controller.meteringTouchX = (this.module.controller.meteringTouchX * this.module.previewSize.height) / this.module.previewOffsetX;
                this.module.controller.meteringTouchY = (this.module.controller.meteringTouchY * this.module.previewSize.width) / this.module.previewOffsetY;
                averageLuma = ExposureMetering.averageBitmapLuma(frame, this.module.previewSize.width, this.module.previewSize.height, this.module.controller.meteringTouchX, this.module.controller.meteringTouchY);
            }
            this.module.controller.applyLightMetering(averageLuma);
        }
        // A pending restart re-enters the preview once this frame has been handled.
        if (this.module.controller.pendingRestart) {
            this.module.controller.enterPreview();
        }
    }
}
