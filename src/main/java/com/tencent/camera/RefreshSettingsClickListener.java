/*
 * A click just forwards to the settings panel's onBackPressed, with no other state change.
 */
package com.tencent.camera;

import android.view.View;

	class RefreshSettingsClickListener implements View.OnClickListener{
		RefreshSettingsClickListener(
				CameraSettingsPanel cameraSettingsPanel) {
			this.settingsPanel = cameraSettingsPanel;
		}

		public void onClick(View view) {
			this.settingsPanel.onBackPressed();
		}

		final CameraSettingsPanel settingsPanel;
	}
