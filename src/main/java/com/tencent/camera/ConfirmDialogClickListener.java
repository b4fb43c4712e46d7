/*
 * On any dialog button, resets all camera settings to their defaults and then restores the camera
 * screen: hides the picture, sets the pending flag, resumes preview and resets and redraws the
 * filter tool.
 */
package com.tencent.camera;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	final UiMessageHandler host;

	ConfirmDialogClickListener(UiMessageHandler host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PhotoSettings.getInstance().resetSettings();
		host.camera.hidePicture(false, true);
		host.camera.setPendingFlag(true);
		host.camera.resumePreview();
		host.camera.filterTool.resetSelection();
		host.camera.filterTool.updateView();
	}

}
