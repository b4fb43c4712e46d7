/*
 * Picture callback that records when the JPEG arrived and hands the device to PhoneProperty to
 * restore XiaoMi3 flash mode. The data is ignored.
 */
package com.tencent.camera;

import android.hardware.Camera;

final class PictureRecoverCallback implements Camera.PictureCallback {
	final CameraModule3 camera;

	PictureRecoverCallback(CameraModule3 camera) {
		this.camera = camera;
	}

	@Override
	public void onPictureTaken(byte[] jpegData, Camera camera) {
		// The camera parameter shadows the field, so this.camera is the module.
		this.camera.shutterEventTime = System.currentTimeMillis();
		PhoneProperty.instance().recoverXiaoMi3FlashMode(camera);
	}
}
