/*
 * Shows the clear-account button only while the account field has focus and holds text; losing
 * focus hides the button whatever the field contains.
 */
package com.tencent.qqcamera.share;

import android.view.View;

class AccountFocusListener implements android.view.View.OnFocusChangeListener {
	final BindQQActivity activity;
	AccountFocusListener(BindQQActivity activity) {
		this.activity=activity;
	}
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (activity.accountEdit.getText().length() == 0) {
				activity.clearAccountButton.setVisibility(View.INVISIBLE);
			} else {
				activity.clearAccountButton.setVisibility(View.VISIBLE);
			}
		} else {
			activity.clearAccountButton.setVisibility(View.INVISIBLE);
		}
	}
}
