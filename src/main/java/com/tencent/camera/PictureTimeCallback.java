/*
 * Picture callback that only stamps lastEventTime in wall-clock millis when the JPEG arrives,
 * ignoring the data.
 */
package com.tencent.camera;

import android.hardware.Camera;

final class PictureTimeCallback implements Camera.PictureCallback {
	final CameraModule3 camera;

	PictureTimeCallback(CameraModule3 camera) {
		this.camera = camera;
	}

	@Override
	public void onPictureTaken(byte[] jpegData, Camera camera) {
		this.camera.lastEventTime = System.currentTimeMillis();
	}
}
