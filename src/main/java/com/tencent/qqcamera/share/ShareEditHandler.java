package com.tencent.qqcamera.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qqcamera.R;

/**
 * Shows an upload result: success closes the screen, failure lets the user send again.
 */
class ShareEditHandler extends Handler {
	final ShareEditActivity activity;

	ShareEditHandler(ShareEditActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		if (msg.what == 1) {
			Toast.makeText(activity, R.string.share_pic_success, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.send_fail, Toast.LENGTH_SHORT).show();
			activity.shareButton.setEnabled(true);
		}
	}
}
