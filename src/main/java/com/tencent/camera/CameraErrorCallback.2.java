package com.tencent.camera;

import android.hardware.Camera;

class CameraErrorCallback implements Camera.ErrorCallback {
	
	final CameraModule2 owner;

	CameraErrorCallback(CameraModule2 preview) {
		this.owner = preview;
	}

	/**
	 * Up to two errors trigger a reopen. A third error, or error 100
	 * (Camera.CAMERA_ERROR_SERVER_DIED), kills the process.
	 */
	@Override
	public void onError(int error, Camera camera) {
		owner.errorCount += 1;

		if ((owner.errorCount <= 2) && (error != 100)) {
			owner.controller.reopenCamera();
		} else {
			CameraHolder.instance().close();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
