package com.tencent.camera;

import android.hardware.Camera;

/**
 * Turns a media server death into a crash; other error codes are ignored.
 */
public class CameraErrorCallback implements Camera.ErrorCallback {
	public CameraErrorCallback() {

	}

	public void onError(int error, Camera camera) {
		if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
				throw new RuntimeException("Media server died.");
		}
	}
}
