/*
 * Turns message code 100, which RetryClickListener posts when no network is available, into dialog
 * 4 on the Authorize screen; other codes are ignored.
 */
package com.tencent.qqcamera.share;

import android.os.Handler;
import android.os.Message;

class AuthorizeHandler extends Handler {
	final Authorize authorize;
	AuthorizeHandler(Authorize authorize) {
		this.authorize=authorize;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			authorize.showDialog(4);
			break;
		}
	}
}
