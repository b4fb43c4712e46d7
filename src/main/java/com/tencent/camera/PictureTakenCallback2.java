/*
 * Handles the JPEG the camera returns in the watermark mode. Unless the activity is paused, it
 * marks a capture as pending, resets the screen-nail animation and focus, and rotates and
 * optionally mirrors the JPEG. It then decodes a bitmap with matching orientation and passes the
 * bitmap, the bytes and the stored location to the mode's save callback before signalling the end.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;

import com.tencent.camera.WaterPrint.LocationProvider;
import com.tencent.camera.tool.AppRefQueue;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.common.ImageUtil;
import com.tencent.gallery.common.GalleryConfig;

final class PictureTakenCallback2 implements android.hardware.Camera.PictureCallback
{

    PictureTakenCallback2(WaterPrintMode controller, Location location)
    {
        this.controller = controller;
        this.location = location;
    }

    @Override
    public void onPictureTaken(byte data[], android.hardware.Camera camera)
    {
        // Data that arrives after a pause is dropped, and neither onPictureStarted nor
        // onPictureTakenEnd is called.
        if(controller.isActivityPaused)
        {
            return;
        }
        controller.isCaptureStopPending = true;
        @SuppressWarnings("unused")
        long startTime = System.currentTimeMillis();
        controller.prepareCapture();
        controller.onPictureStarted();
        if(GalleryConfig.supportScreenNail && controller.cameraActivity.screenNail != null)
            ((CameraScreenNail)controller.cameraActivity.screenNail).animateReset();
        if(controller.cameraController.focusAreaSupported)
            controller.focusManager.resetFocus();
        float scale = controller.printLayout.getScale();
        LocationProvider.getInstance().setOpacity(scale);
        // flip is 1 only for the front camera on phones whose properties ask for mirroring. It is
        // applied both to the JPEG and to the decoded bitmap.
        int flip = 0;
        if(CameraHolder.isFrontCamera(controller.cameraController.getCameraId()) && PhoneProperty.instance().getFrontNeedFlip())
            flip = 1;
        // Both rotations come from the camera id and the display rotation reduced modulo 360; a
        // display rotation of 450, for example, is passed as 90.
        int jpegRotation = ConcreteTimedCache.getJpegRotation(controller.cameraController.getCameraId(), controller.displayRotation % 360);
        byte rotatedJpeg[] = controller.rotateJpeg(data, jpegRotation, flip);
        // The orientation is read from the rotated bytes, not from the raw data, because those are
        // the bytes that are decoded and saved.
        int orientation = AppRefQueue.getOrientation(rotatedJpeg);
        int bitmapRotation = ConcreteTimedCache.getBitmapRotation(controller.cameraController.getCameraId(), controller.displayRotation % 360);
        boolean useSmallPicture = PhoneProperty.instance().isUseSmallPicture();
        Bitmap bitmap = ImageUtil.decodeByteArrayTransformed(rotatedJpeg, orientation, flip, bitmapRotation, useSmallPicture);
        controller.saveCallback.onPictureCaptured(bitmap, rotatedJpeg, location);
        controller.onPictureTakenEnd();
    }

    final WaterPrintMode controller;
    private Location location;
}
