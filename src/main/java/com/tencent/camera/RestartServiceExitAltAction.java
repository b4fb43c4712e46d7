/*
 * Same behaviour as RestartServiceExitAction, used for error 30008: positive restarts
 * CameraStatusService then kills after 500 ms, negative only kills.
 */
package com.tencent.camera;

class RestartServiceExitAltAction extends DefaultDialogCallback {
	final CameraEnvironment crashHandler;

	RestartServiceExitAltAction(CameraEnvironment crashHandler) {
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
