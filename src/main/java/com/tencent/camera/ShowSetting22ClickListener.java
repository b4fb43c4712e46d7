/*
 * On click, the settings panel is closed and callbackHandler then receives an empty message
 * carrying code 22.
 */
package com.tencent.camera;

import android.view.View;

	class ShowSetting22ClickListener implements View.OnClickListener {
		final CameraSettingsPanel settingsPanel;
		ShowSetting22ClickListener(CameraSettingsPanel cameraSettingsPanel) {
			this.settingsPanel = cameraSettingsPanel;
		}

		public void onClick(View v) {			
			this.settingsPanel.closeSettings();
			this.settingsPanel.callbackHandler.sendEmptyMessage(22);
		}
	}
