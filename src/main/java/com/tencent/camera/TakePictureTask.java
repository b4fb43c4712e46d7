/*
 * Capture task that CameraProxy's four-argument takePicture posts to the camera handler. It clears
 * both preview callbacks, requests the picture, then opens openCondition to release the waiting
 * caller. It has no null check or catch, so if any call throws, open() is not reached and the
 * caller waits out the full timeout.
 */
package com.tencent.camera;

import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;

class TakePictureTask implements Runnable {
    final PictureCallback jpegPictureCallback;
    final CameraProxy proxy;
    final PictureCallback rawPictureCallback;
    final ShutterCallback shutterCallback;
    final PictureCallback postviewPictureCallback;

    TakePictureTask(CameraProxy proxy, ShutterCallback shutter, PictureCallback raw, PictureCallback postview, PictureCallback jpeg) {
        this.proxy = proxy;
        this.shutterCallback = shutter;
        this.rawPictureCallback = raw;
        this.jpegPictureCallback = jpeg;
        this.postviewPictureCallback = postview;
    }

    @Override
    public void run() {
        this.proxy.controller.camera.setPreviewCallbackWithBuffer(null);
        this.proxy.controller.camera.setPreviewCallback(null);
        this.proxy.controller.camera.takePicture(this.shutterCallback, this.rawPictureCallback, this.postviewPictureCallback, this.jpegPictureCallback);
        this.proxy.controller.openCondition.open();
    }
}
