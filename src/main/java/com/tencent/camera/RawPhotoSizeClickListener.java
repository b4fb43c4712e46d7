/*
 * Stores the tapped view's Integer tag under rawSaveSizeKey, the setting chooseBestPictureSize
 * fills with a picture-size index. It then saves and refreshes the raw-size page's check marks.
 */
package com.tencent.camera;

import android.view.View;

import com.tencent.qqcamera.R;

class RawPhotoSizeClickListener implements View.OnClickListener {
	RawPhotoSizeClickListener(CameraSettingsPanel cameraSettingsPanel) {
		this.settingsPanel = cameraSettingsPanel;
	}

	public void onClick(View v) {
		int sizeIndex = ((Integer)v.getTag()).intValue();
		PhotoSettings.getInstance().putSetting(PhotoSettings.rawSaveSizeKey, sizeIndex);
		settingsPanel.updateCheckIcons(R.id.setting_raw_photo_size_view);
	}

	final CameraSettingsPanel settingsPanel;
}
