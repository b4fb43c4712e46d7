/*
 * Capture task that CameraProxy's six-argument takePicture posts to the camera handler. It does
 * nothing if the camera has already been released; otherwise it applies a PhoneProperty flash-mode
 * adjustment, clears both preview callbacks and requests the picture. A RuntimeException undoes
 * the flash adjustment and is rethrown as CAMERADEVICE_CRASH.
 */
package com.tencent.camera;

import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;

class SafeTakePictureTask implements Runnable {
    final PictureCallback jpegPictureCallback;
    final CameraProxy proxy;
    final PictureCallback rawPictureCallback;
    final ShutterCallback shutterCallback;
    final PictureCallback postviewPictureCallback;

    SafeTakePictureTask(CameraProxy proxy, ShutterCallback shutter, PictureCallback raw, PictureCallback postview, PictureCallback jpeg) {
        this.proxy = proxy;
        this.shutterCallback = shutter;
        this.rawPictureCallback = raw;
        this.jpegPictureCallback = jpeg;
        this.postviewPictureCallback = postview;
    }

    @Override
    public void run() {
        try {
            if (this.proxy.controller.camera != null) {
                PhoneProperty.instance().modifyXiaoMi3FlashMode(this.proxy.controller.camera);
                this.proxy.controller.camera.setPreviewCallbackWithBuffer(null);
                this.proxy.controller.camera.setPreviewCallback(null);
                this.proxy.controller.camera.takePicture(this.shutterCallback, this.rawPictureCallback, this.postviewPictureCallback, this.jpegPictureCallback);
            }
        } catch (RuntimeException e) {
            PhoneProperty.instance().recoverXiaoMi3FlashMode(this.proxy.controller.camera);
            e.printStackTrace();
            throw new MyCamExceptipon(MyCamExceptipon.CAMERADEVICE_CRASH, e);
        } finally {
            // Opened on success, on failure and when the camera is null, so the caller in
            // takePicture never sits out the full timeout.
            this.proxy.controller.openCondition.open();
        }
    }
}
