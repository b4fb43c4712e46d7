package com.tencent.qqcamera.share;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recounts the weighted length after every edit of the share text.
 */
class ShareTextWatcher implements TextWatcher {
	final ShareActivity activity;

	ShareTextWatcher(ShareActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.updateCount(s);
	}
}
