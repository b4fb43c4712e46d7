/*
 * Dialog callback for the unsupported-OpenGL prompt; both buttons end the same way, killing the
 * process after 500 ms.
 */
package com.tencent.camera;

class NotSupportedGlExitAction extends DefaultDialogCallback {
	final CameraEnvironment crashHandler;

	NotSupportedGlExitAction(CameraEnvironment crashHandler) {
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
