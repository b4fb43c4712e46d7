/*
 * No-op base for dialog callbacks that keeps the CameraEnvironment reference; subclasses override
 * the buttons they need.
 */
package com.tencent.camera;

public class DefaultDialogCallback implements DialogCallback {

	final CameraEnvironment crashHandler;

	public DefaultDialogCallback(CameraEnvironment crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void onPositive() {

	}

	@Override
	public void onNegative() {

	}
}
