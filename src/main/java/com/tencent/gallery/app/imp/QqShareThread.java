/*
 * Runs the share SDK's shareToQQ call on its own thread. It uses the activity of the page held by
 * the ShareActionListener and reports results to a new QqShareListener.
 */
package com.tencent.gallery.app.imp;

import android.os.Bundle;

import com.tencent.tauth.Tencent;

class QqShareThread extends Thread {
	final ShareActionListener actionListener;
	final Tencent qqApi;
	final Bundle params;
	
	QqShareThread(final ShareActionListener listener, final Tencent api, final Bundle shareParams) {
		actionListener = listener;
		qqApi = api;
		params = shareParams;
	}
	
	@Override
	public void run() {
		qqApi.shareToQQ(actionListener.page.host.activity, params, new QqShareListener(this));
	}

}
