/*
 * Keeps every navigation inside the same WebView and refreshes the activity's back and forward
 * buttons whenever a page starts or finishes loading.
 */
package com.tencent.operation;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
	final BrowserActivity activity;
	
	BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps links inside this WebView instead of
		// handing them to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Refreshed at start as well as finish so the buttons reflect history as soon as
		// navigation begins.
		activity.forwardButton.setEnabled(view.canGoForward());
		activity.backButton.setEnabled(view.canGoBack());
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.forwardButton.setEnabled(view.canGoForward());
		activity.backButton.setEnabled(view.canGoBack());
	}
}
