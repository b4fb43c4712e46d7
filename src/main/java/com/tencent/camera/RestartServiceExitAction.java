/*
 * Dialog callback: the positive button starts CameraStatusService with result code 2003, then
 * kills the process after 500 ms; the negative button only kills it.
 */
package com.tencent.camera;

class RestartServiceExitAction extends DefaultDialogCallback {
	final CameraEnvironment crashHandler;

	RestartServiceExitAction(CameraEnvironment crashHandler) {
		super(crashHandler);
		this.crashHandler = crashHandler;
	}

	@Override
	public void onPositive() {
		crashHandler.restartService();
		crashHandler.killAfterDelay(500);
	}

	@Override
	public void onNegative() {
		crashHandler.killAfterDelay(500);
	}
}
