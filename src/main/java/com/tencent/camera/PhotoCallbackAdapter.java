/*
 * Adapts capture results to the module. Each bitmap, JPEG and location is wrapped in a
 * PhotoResultTask and posted to the module handler, so the result is handled on that handler's
 * thread.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.location.Location;

class PhotoCallbackAdapter implements PictureTakenListener {

    final FaceCameraModule camera;

    PhotoCallbackAdapter(FaceCameraModule cameraModule) {
        camera = cameraModule;
    }

    @Override
    public void onPictureCaptured(Bitmap bitmap, byte[] jpegData, Location location) {
        camera.mHandler.post(new PhotoResultTask(this, bitmap, jpegData, location));
    }
}
