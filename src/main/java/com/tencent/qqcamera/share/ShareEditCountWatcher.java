package com.tencent.qqcamera.share;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters are left under the screen's limit.
 */
class ShareEditCountWatcher implements TextWatcher {
	final ShareEditActivity activity;

	ShareEditCountWatcher(ShareEditActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.remainingCountView.setText(Integer.toString(ShareEditActivity.maxLength - s.length()));
	}
}
