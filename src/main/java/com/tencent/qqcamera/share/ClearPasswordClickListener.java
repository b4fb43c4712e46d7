/*
 * Empties the password field when its clear button is clicked.
 */
package com.tencent.qqcamera.share;

import android.view.View;

class ClearPasswordClickListener implements View.OnClickListener {
	final BindQQActivity activity;
	ClearPasswordClickListener(BindQQActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.passwordEdit.setText("");
	}
}
