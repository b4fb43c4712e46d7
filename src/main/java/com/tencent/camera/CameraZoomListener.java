/*
 * Forwards camera zoom changes, with the zoom value and the stopped flag, to the manager
 * listener's onCameraOpened; when no listener is set it only logs.
 */
package com.tencent.camera;

import android.hardware.Camera;

import com.tencent.device.Logger;

class CameraZoomListener implements Camera.OnZoomChangeListener {

	final CameraManager2 cameraManager;

	CameraZoomListener(CameraManager2 cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
		Logger.debug(this, "CameraManager.OnZoomChangeListener.onZoomChange enter");
		if (cameraManager.listener != null) {
			cameraManager.listener.onCameraOpened(zoomValue, stopped);
		}
	}

}
