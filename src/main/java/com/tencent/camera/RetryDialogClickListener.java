/*
 * Listener for the retry dialog from message 16. Any button calls retryCapture on the handler's
 * module.
 */
package com.tencent.camera;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
	private final CameraMessageHandler owner;

	RetryDialogClickListener(CameraMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.camera.retryCapture();
	}
}
