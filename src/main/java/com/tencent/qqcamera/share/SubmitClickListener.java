/*
 * Passes a submit click to BindQQActivity.submit; the listener holds no state of its own.
 */
package com.tencent.qqcamera.share;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final BindQQActivity activity;
	SubmitClickListener(BindQQActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
