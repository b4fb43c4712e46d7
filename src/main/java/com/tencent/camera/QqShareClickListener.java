/*
 * Toggles the account binding from the settings panel. When the authorized flag is false, it opens
 * BindQQActivity with a slide transition. When it is true, it clears the authorization through
 * LoginManager and calls CameraSettingsPanel.updateQqLoginState.
 */
package com.tencent.camera;

import android.content.Intent;
import android.view.View;

import com.tencent.qqcamera.R;
import com.tencent.qqcamera.share.BindQQActivity;
import com.tencent.qqcamera.share.LoginManager;

class QqShareClickListener implements View.OnClickListener {
	QqShareClickListener(CameraSettingsPanel cameraSettingsPanel) {
		this.settingsPanel = cameraSettingsPanel;
	}

	public void onClick(View view) {
		// getSetting loads or resets the map first, and both write this flag as a Boolean, so the
		// unboxing here gets a value.
		boolean isQqLogin = (Boolean)PhotoSettings.getInstance().getSetting("tencent_qq_authorized");
		if(!isQqLogin)
		{
			Intent intent = new Intent();
			intent.setClass(settingsPanel.activity, BindQQActivity.class);
			settingsPanel.activity.startActivity(intent);
			settingsPanel.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		else
		{
			LoginManager.getInstance().clearAuthorization();
			CameraSettingsPanel.updateQqLoginState();
		}
	}

	final CameraSettingsPanel settingsPanel;
}
