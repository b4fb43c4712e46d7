/*
 * Passes a click on the back view to the activity's normal back-press handling.
 */
package com.tencent.qqcamera.share;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BindQQActivity activity;
	BackClickListener(BindQQActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
