/*
 * Handler task that carries one capture result. It marks a capture resume as pending, hides the
 * spinner, starts focus indicator state 6, and gives the bitmap, JPEG, module and location to the
 * activity's picture preview.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.location.Location;

class PhotoResultTask implements Runnable {
    final PhotoCallbackAdapter listener;
    final Bitmap bitmap;
    final byte[] jpegData;
    final Location location;

    PhotoResultTask(PhotoCallbackAdapter callbackAdapter, Bitmap bitmap, byte[] bData, Location location) {
        listener = callbackAdapter;
        this.bitmap = bitmap;
        jpegData = bData;
        this.location = location;
    }

    @Override
    public void run() {
        // While this flag is set, AutoFocusMoveListener ignores focus-move events.
        listener.camera.isCaptureResumePending = true;
        listener.camera.hideProgress();
        listener.camera.startFocusIndicator(6);
        listener.camera.cameraActivity.getPicturePreview().handlePicture(bitmap, jpegData, listener.camera, location);
    }
}
