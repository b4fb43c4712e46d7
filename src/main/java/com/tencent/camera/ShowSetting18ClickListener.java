/*
 * Closes the settings panel, then sends an empty message with code 18 to the panel's
 * callbackHandler, in that order.
 */
package com.tencent.camera;

import android.view.View;

class ShowSetting18ClickListener implements View.OnClickListener {
	final CameraSettingsPanel settingsPanel;

	 ShowSetting18ClickListener(CameraSettingsPanel cameraSettingsPanel) {
		this.settingsPanel = cameraSettingsPanel;
	}

	public void onClick(View v) {
		this.settingsPanel.closeSettings();
		this.settingsPanel.callbackHandler.sendEmptyMessage(18);
	}

}
