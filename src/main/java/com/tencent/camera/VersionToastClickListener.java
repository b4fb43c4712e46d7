/*
 * Counts taps in the panel's lastValue. Once the count reaches 10, it goes back to 0 and a short
 * toast shows a fixed build string, so the toast recurs every ten taps. Any exception is printed
 * and ignored.
 */
package com.tencent.camera;

import android.view.View;
import android.widget.Toast;

	class VersionToastClickListener implements View.OnClickListener {
		VersionToastClickListener(
				CameraSettingsPanel cameraSettingsPanel) {
			this.settingsPanel = cameraSettingsPanel;
		}

		public void onClick(View view) {

			try {
				this.settingsPanel.lastValue++;
				if (this.settingsPanel.lastValue >= 10) {
					this.settingsPanel.lastValue = 0;
					Toast.makeText(this.settingsPanel.activity, "V1_AND_MPC_3.5.1_84_LQW_A", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		final CameraSettingsPanel settingsPanel;
	}
