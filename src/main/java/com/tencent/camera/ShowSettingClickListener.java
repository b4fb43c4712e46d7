/*
 * Closes the settings panel and then posts an empty message with code 23 to the panel's
 * callbackHandler.
 */
package com.tencent.camera;

import android.view.View;

class ShowSettingClickListener implements View.OnClickListener {
	final CameraSettingsPanel settingsPanel;

	ShowSettingClickListener(CameraSettingsPanel cameraSettingsPanel) {
		this.settingsPanel = cameraSettingsPanel;
	}

	public void onClick(View v) {
		this.settingsPanel.closeSettings();
		settingsPanel.callbackHandler.sendEmptyMessage(23);
	}

}
