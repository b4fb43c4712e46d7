package com.tencent.qqcamera.share;

import android.app.ProgressDialog;
import android.view.View;

import com.tencent.qqcamera.R;

/**
 * Shows the sending dialog and sends the text.
 */
class SubmitClickListener2 implements View.OnClickListener {
	final ShareEditActivity activity;

	SubmitClickListener2(ShareEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.img_send_now));
		activity.doShare();
	}
}
