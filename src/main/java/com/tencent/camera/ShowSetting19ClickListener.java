/*
 * Settings are closed first, and then an empty message with code 19 goes to the panel's
 * callbackHandler.
 */
package com.tencent.camera;

import android.view.View;

class ShowSetting19ClickListener implements View.OnClickListener {
	final CameraSettingsPanel settingsPanel;

	ShowSetting19ClickListener(CameraSettingsPanel cameraSettingsPanel) {
		this.settingsPanel = cameraSettingsPanel;
	}

	public void onClick(View v) {
		this.settingsPanel.closeSettings();		
		settingsPanel.callbackHandler.sendEmptyMessage(19);					
	}

}
