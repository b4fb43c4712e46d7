/*
 * Updates the clear-account button after every edit to the account field: the button is hidden
 * when the text is empty and shown otherwise.
 */
package com.tencent.qqcamera.share;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {
	final BindQQActivity activity;
	AccountTextWatcher(BindQQActivity activity) {
		this.activity=activity;
	}
	/**
	 * Only afterTextChanged acts; this callback and beforeTextChanged must exist for TextWatcher
	 * but do nothing.
	 */
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			activity.clearAccountButton.setVisibility(View.INVISIBLE);
		} else {
			activity.clearAccountButton.setVisibility(View.VISIBLE);
		}

	}
}
