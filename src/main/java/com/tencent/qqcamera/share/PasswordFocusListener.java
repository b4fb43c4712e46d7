/*
 * Shows the clear-password button only while the password field has focus and holds text; losing
 * focus hides the button whatever the field contains.
 */
package com.tencent.qqcamera.share;

import android.view.View;

class PasswordFocusListener implements android.view.View.OnFocusChangeListener {
	final BindQQActivity activity;
	PasswordFocusListener(BindQQActivity activity) {
		this.activity=activity;
	}
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (activity.passwordEdit.getText().length() == 0) {
				activity.clearPasswordButton.setVisibility(View.INVISIBLE);
			} else {
				activity.clearPasswordButton.setVisibility(View.VISIBLE);
			}
		} else
			activity.clearPasswordButton.setVisibility(View.INVISIBLE);
	}
}
