/*
 * Updates the clear-password button after every edit to the password field: the button is hidden
 * when the text is empty and shown otherwise.
 */
package com.tencent.qqcamera.share;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {
	final BindQQActivity activity;
	PasswordTextWatcher(BindQQActivity activity) {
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
		if (s.length() == 0)
			activity.clearPasswordButton.setVisibility(View.INVISIBLE);
		else {
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
		}
	}
}
