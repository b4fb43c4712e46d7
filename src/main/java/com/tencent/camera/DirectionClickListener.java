/*
 * Opens the preview-direction page of the settings panel with its title and binds its direction
 * choices. Photo-mode choices are bound as well on API 14 or above, or when the phone property
 * allows orientation correction below 14.
 */
package com.tencent.camera;

import android.view.View;

import com.tencent.gallery.common.GalleryConfig;
import com.tencent.qqcamera.R;

class DirectionClickListener implements View.OnClickListener {
	DirectionClickListener(CameraSettingsPanel cameraSettingsPanel) {
		this.settingsPanel = cameraSettingsPanel;
	}

	public void onClick(View view) {
		this.settingsPanel.titleView.setText(R.string.preview_direction_string);
		this.settingsPanel.showSettingPage(R.id.setting_direction_view);
		this.settingsPanel.bindDirectionClicks();							
		if(GalleryConfig.isApi14OrAbove || (PhoneProperty.instance().isOpenOrientationCorrectBelow14()))
		{
			this.settingsPanel.bindPhotoModeClicks();
		}
	}

	final CameraSettingsPanel settingsPanel;
}
