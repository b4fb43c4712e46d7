/*
 * Retry button of the authorization screen. With a network available it reloads the stored path in
 * the web view; otherwise it posts message 100, the code AuthorizeHandler turns into dialog 4, to
 * the activity's handler.
 */
package com.tencent.qqcamera.share;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.weibo.sdk.android.api.util.Util;

class RetryClickListener implements android.content.DialogInterface.OnClickListener {
	final Authorize authorize;
	RetryClickListener(Authorize authorize) {
		this.authorize=authorize;
	}
	public void onClick(DialogInterface dialog, int which) {
		if (Util.isNetworkAvailable(authorize)) {
			authorize.webView.loadUrl(authorize.path);
		} else {
			Message msg = Message.obtain();
			msg.what = 100;
			authorize.handle.sendMessage(msg);
		}
	}
}
