package com.tencent.camera;

import android.hardware.Camera;

/**
 * Without an owner, turns a media server death into a crash; other error codes are ignored.
 */
public class CameraErrorCallback implements Camera.ErrorCallback {
	
	final CameraModule2 owner;

	public CameraErrorCallback() {
		this.owner = null;
	}

	CameraErrorCallback(CameraModule2 preview) {
		this.owner = preview;
	}

	/**
	 * With an owner, up to two errors trigger a reopen. A third error, or error 100
	 * (Camera.CAMERA_ERROR_SERVER_DIED), kills the process.
	 */
	@Override
	public void onError(int error, Camera camera) {
		if (owner == null) {
			if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
				throw new RuntimeException("Media server died.");
			}
			return;
		}
		owner.errorCount += 1;

		if ((owner.errorCount <= 2) && (error != 100)) {
			owner.controller.reopenCamera();
		} else {
			CameraHolder.getInstance().close();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
