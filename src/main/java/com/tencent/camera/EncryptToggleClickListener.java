/*
 * Toggles the key_disable_encrypt pref from the settings panel. Turning the pref back to false
 * happens at once: it is saved, the entry is refreshed and the page is closed. Setting it to true
 * first shows a confirmation dialog: OK hands over to EncryptConfirmClickListener, while Cancel
 * only dismisses.
 */
package com.tencent.camera;

import android.app.AlertDialog;
import android.view.View;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.qqcamera.R;

class EncryptToggleClickListener implements View.OnClickListener {
	EncryptToggleClickListener(CameraSettingsPanel cameraSettingsPanel) {
		this.settingsPanel = cameraSettingsPanel;
	}

	public void onClick(View view) {
		if(FilterRecordPrefs.getInstance().getBoolean("key_disable_encrypt", false)) {
    		FilterRecordPrefs.getInstance().putBoolean("key_disable_encrypt", false);
			FilterRecordPrefs.getInstance().save();
			settingsPanel.updateEncryptEntry();
			settingsPanel.onBackPressed();
    	} else {
			new AlertDialog.Builder(settingsPanel.activity).
			setMessage(R.string.encrypt_prompt).
			setPositiveButton(R.string.ok, new EncryptConfirmClickListener(this)).
			setNegativeButton(R.string.cancel, null).create().show();
    	}
	}

	final CameraSettingsPanel settingsPanel;
}
