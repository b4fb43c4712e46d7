/*
 * Empties the account field when its clear button is clicked.
 */
package com.tencent.qqcamera.share;

import android.view.View;

class ClearAccountClickListener implements View.OnClickListener {
	final BindQQActivity activity;
	ClearAccountClickListener(BindQQActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.accountEdit.setText("");
	}
}
