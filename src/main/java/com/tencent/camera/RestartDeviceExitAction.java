/*
 * Dialog callback for the restart-device prompt: either button kills the process after 500 ms, and
 * nothing is restarted.
 */
package com.tencent.camera;

class RestartDeviceExitAction extends DefaultDialogCallback {
	final CameraEnvironment crashHandler;

	RestartDeviceExitAction(CameraEnvironment crashHandler) {
		super(crashHandler);
		this.crashHandler = crashHandler;
	}

	@Override
	public void onPositive() {
		crashHandler.killAfterDelay(500);
	}

	@Override
	public void onNegative() {
		crashHandler.killAfterDelay(500);
	}
}
