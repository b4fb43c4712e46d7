/*
 * Handles the JPEG for capture intents. After rotating the bytes it takes one of three routes.
 * When a request flag is set or effects cannot be applied, it only re-rotates for front cameras
 * that need flipping. With the GPU thread on and a non-lens filter, it runs the filter pass.
 * Otherwise it fixes the orientation, writes the output and posts a RESULT_OK finish. Afterwards
 * the launch refer decides between face detection and opening the photo editor.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtetor.filter.LensFilter;
import com.tencent.camera.tool.AppRefQueue;
import com.tencent.camera.tool.AppSystemUtils;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.common.ImageUtil;
import com.tencent.report.StatisticsReporter;

import java.io.ByteArrayOutputStream;

final class NormalPictureCallback implements android.hardware.Camera.PictureCallback {

    final FaceCameraModule camera;
    private Location location;

    NormalPictureCallback(FaceCameraModule cameraModule, Location location) {
        this.camera = cameraModule;
        this.location = location;
    }

    @Override
    public void onPictureTaken(byte jpegData[], Camera camera) {
        if (!this.camera.isActivityPaused) {
            this.camera.onPictureStarted();
            if (this.camera.cameraController.focusAreaSupported) {
                this.camera.focusManager.resetFocus();
            }
            boolean needFlipInUI = CameraHolder.isFrontCamera(this.camera.cameraController
                    .getCameraId()) && PhoneProperty.instance().getFrontNeedFlip();
            int fRotationDegrees = ConcreteTimedCache.getJpegRotation(
                    this.camera.cameraController.getCameraId(), this.camera.displayRotation % 360);
            byte[] imageData = this.camera.rotateJpeg(jpegData,
                    fRotationDegrees, needFlipInUI ? 1 : 0);
            // Either module request flag, or a device where effects cannot be applied, skips the
            // effect step entirely.
            if (this.camera.isTencentScheme || this.camera.isWeixinRequest || !AppSystemUtils.canApplyEffect(this.camera.cameraActivity)) {
                if (needFlipInUI) {
                    imageData = ImageUtil.rotateImageBytes(imageData, this.camera.cameraController.getCameraId(), this.camera.displayRotation % 360);
                }
            } else { // 启动特效
                this.camera.onTakePictureRequested();
                // Unlike the other callbacks, this call passes false as the third argument and no
                // request or listener.
                if (this.camera.isGpuThreadEnabled() && !(this.camera.cameraUi.getCurrentFilter() instanceof LensFilter)) {
                    this.camera.processFilteredPicture(imageData, needFlipInUI ? 1 : 0, false, this.location, null, null);
                } else { // 单线程或效果为Lens不启动特效
                    // The orientation is read back from the rotated bytes. A nonzero value
                    // triggers a decode and re-encode, so the orientation is built into the
                    // pixels.
                    int fRotation = AppRefQueue.getOrientation(imageData);
                    if (needFlipInUI) {
                        imageData = ImageUtil.rotateImageBytes(imageData, this.camera.cameraController.getCameraId(), this.camera.displayRotation % 360);
                    } else if (fRotation != 0) {
                        Bitmap bitmap = ImageUtil.decodeByteArray(imageData, fRotation, false);
                        // If decoding returns null, the bytes are kept unchanged.
                        if (bitmap != null) { //旋转image
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The image is re-encoded at JPEG quality 90, and the bitmap is
                            // recycled as soon as its bytes are in the stream.
                            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, baos);
                            bitmap.recycle();
                            imageData = baos.toByteArray();
                        }
                    }
                    // The output is written before the finish task is posted, so the data exists
                    // before the activity returns RESULT_OK.
                    this.camera.writeOutput(imageData, null);
                    this.camera.mHandler.post(new FinishResultTask(this));
                }
            }

            // The comparison ignores case. A null or empty refer always goes to the editor branch.
            if (!TextUtils.isEmpty(this.camera.cameraActivity.launchRefer) && this.camera
                    .cameraActivity.launchRefer.equalsIgnoreCase("ttpu_katong")) {
                Bundle photoInfoBundle = new Bundle();
                // The module is registered as the listener before the job is posted, so its
                // onDetected receives the result. The bytes are also kept in
                // PhotoSettings.sharedBytes.
                FaceDetectHelper.getInstance().setListener(this.camera);
                PhotoSettings.sharedBytes = imageData;
                FaceDetectHelper.getInstance().postToJobThread(
                        22,
                        8002,
                        0, imageData, photoInfoBundle, 0);
            } else {
                this.camera.openPhotoEditor(imageData);
                StatisticsReporter
                        .getInstance()
                        .reportTimeEvent(117);
                // onPictureTakenEnd is called only on this branch. The detection branch does not
                // call it here.
                this.camera.onPictureTakenEnd();
            }
        }
    }
}
