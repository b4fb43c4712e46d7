package com.tencent.qqcamera.share;

import android.os.Message;

/**
 * Passes an upload result to the edit screen's handler (what 1 success, 0 failure).
 */
class ShareEditCallback implements ShareResultCallback {
	final ShareEditActivity activity;

	ShareEditCallback(ShareEditActivity activity) {
		this.activity = activity;
	}

	public void onShareResult(boolean success, String message) {
		Message msg = Message.obtain(activity.mHandler, success ? 1 : 0, message);
		msg.sendToTarget();
	}
}
