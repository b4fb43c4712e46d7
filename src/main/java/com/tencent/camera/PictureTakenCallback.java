/*
 * Handles a JPEG from the camera while the orientation handler is adjusting. It rotates and
 * optionally flips the picture, records the rotation as the handler's pending angle, gives the
 * saver the handler's restore task as its idle callback, and queues the picture.
 */
package com.tencent.camera;

import android.hardware.Camera;

import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.gallery.common.GalleryConfig;

final class PictureTakenCallback implements Camera.PictureCallback
{
  final WaterPrintMode host;

  PictureTakenCallback(WaterPrintMode waterPrintMode)
  {
    host = waterPrintMode;
  }

  public void onPictureTaken(byte[] jpegData, Camera camera)
  {
    // A picture that arrives after the mode has paused is dropped.
    if ( host.isActivityPaused) return;

    host.onPictureStarted();
    if ((GalleryConfig.useScreenNail) && (host.cameraActivity.screenNail != null))
    {
      CameraScreenNail cameraScreenNail = (CameraScreenNail)host.cameraActivity.screenNail;

      cameraScreenNail.animateSlide();
    }

    host.onPictureTakenStart();
    // Mode 1 means a mirrored save and is chosen only for a front camera on a phone that needs
    // flipping.
    int saveMode = (CameraHolder.isFrontCamera(host.cameraController.getCameraId())) && (PhoneProperty.instance().getFrontNeedFlip()) ? 1 : 0;

    // The display rotation is reduced modulo 360 first; for example, 450 becomes 90.
    int adjustedOrientation = ConcreteTimedCache.getJpegRotation(host.cameraController.getCameraId(), host.displayRotation % 360);

    jpegData = host.rotateJpeg(jpegData, adjustedOrientation, saveMode);
    host.cameraOrientationHandler.setPendingAngle(adjustedOrientation);
    host.pictureSaver.setIdleCallback(host.cameraOrientationHandler.getRestoreTask());

    host.queuePicture(jpegData, null, adjustedOrientation, saveMode, false);

    host.onPictureTakenEnd();
  }
}
