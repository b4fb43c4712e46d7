package com.tencent.qqcamera.share;

import android.view.View;

/**
 * Leaves the edit screen without sending.
 */
class CloseClickListener2 implements View.OnClickListener {
	final ShareEditActivity activity;

	CloseClickListener2(ShareEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
