package com.tencent.qqcamera.share;

import android.view.View;

/**
 * The over-limit counter clears the share text when tapped.
 */
class ClearButtonListener implements View.OnClickListener {
	final ShareActivity activity;

	ClearButtonListener(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.contentEdit.setText("");
	}
}
