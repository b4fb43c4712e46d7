/*
 * WebChromeClient that keeps a reference to an Authorize instance and passes progress changes
 * through to the default behaviour unchanged.
 */
package com.tencent.qqcamera.share;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AuthorizeChromeClient extends WebChromeClient{
	final Authorize authorize;
	AuthorizeChromeClient(Authorize authorize){
		this.authorize=authorize;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
