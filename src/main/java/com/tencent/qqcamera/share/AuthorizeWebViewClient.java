/*
 * Watches the authorization web view for any URL containing "access_token" and passes it to
 * Authorize.jumpResultParser while the resultParsed flag is still false.
 */
package com.tencent.qqcamera.share;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthorizeWebViewClient extends WebViewClient {
	final Authorize authorize;
	AuthorizeWebViewClient(Authorize authorize) {
		this.authorize=authorize;
	}
	public void onPageFinished(WebView view, String weiboCode) {
		// The check is repeated on page finish because loads started by loadUrl do not pass
		// through shouldOverrideUrlLoading; resultParsed stops a second parse once it is set.
		if (weiboCode.indexOf("access_token") != -1 && !authorize.resultParsed) {
			authorize.jumpResultParser(weiboCode);
		}
		if (authorize.progressDialog != null && authorize.progressDialog.isShowing())
			authorize.progressDialog.cancel();
	}

	public boolean shouldOverrideUrlLoading(WebView view, String weiboCode) {

		if (weiboCode.indexOf("access_token") != -1 && !authorize.resultParsed) {
			authorize.jumpResultParser(weiboCode);
		}
		// Returning false lets the web view load the URL itself, even when it was just parsed.
		return false;
	}
}
