/*
 * Any click on its view leaves the guide for the camera at once, whatever page is showing.
 */
package com.tencent.camera;

import android.view.View;

class GuideButtonClickListener implements View.OnClickListener {
	final NewUserGuideActivity activity;

	GuideButtonClickListener(NewUserGuideActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finishToCamera();
	}
}
