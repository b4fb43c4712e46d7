/*
 * Click listener that closes the Authorize screen it was built with by calling finish on it when
 * the view is tapped.
 */
package com.tencent.qqcamera.share;

import android.view.View;

class AuthorizeCloseListener implements View.OnClickListener {
	final Authorize authorize;
	
	AuthorizeCloseListener(Authorize auth) {
		authorize = auth;
	}
	
	@Override
	public void onClick(View v) {
		authorize.finish();
	}
	
}
