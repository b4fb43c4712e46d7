package com.tencent.qqcamera.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.tencent.qqcamera.R;
import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * The Sina Weibo OAuth page in a web view. The page to open comes in the "url" extra; when the page
 * goes to a URL carrying access_token, the token and its expiry are kept in WeiboTokenStore and the
 * screen closes with RESULT_OK. Without a network, dialog 4 offers to retry.
 */
public class Authorize extends Activity {
	WebView webView;
	String path;
	ProgressDialog progressDialog;
	boolean resultParsed = false;
	Handler handle = new AuthorizeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorize);
		path = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.authorize_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthorizeWebViewClient(this));
		webView.setWebChromeClient(new AuthorizeChromeClient(this));
		findViewById(R.id.authorize_close).setOnClickListener(new AuthorizeCloseListener(this));
		if (Util.isNetworkAvailable(this)) {
			progressDialog = ProgressDialog.show(this, null, getString(R.string.read_data_now));
			webView.loadUrl(path);
		} else {
			Message msg = Message.obtain();
			msg.what = 100;
			handle.sendMessage(msg);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 4)
			return super.onCreateDialog(id);
		return new AlertDialog.Builder(this).setMessage(R.string.authorize_no_network)
				.setPositiveButton(R.string.authorize_retry, new RetryClickListener(this))
				.setNegativeButton(R.string.bind_qq_cancel, new FinishClickListener(this)).create();
	}

	/**
	 * The token comes in the URL's fragment (or query): access_token and expires_in in seconds.
	 */
	final void jumpResultParser(String url) {
		Uri uri = Uri.parse(url);
		String fragment = uri.getEncodedFragment();
		Uri values = fragment != null ? Uri.parse("?" + fragment) : uri;
		String token = values.getQueryParameter("access_token");
		if (token == null)
			return;
		resultParsed = true;
		String expiresIn = values.getQueryParameter("expires_in");
		long seconds = expiresIn == null ? 0L : Long.parseLong(expiresIn);
		WeiboTokenStore.keepAccessToken(this, token, System.currentTimeMillis() + seconds * 1000L);
		setResult(RESULT_OK);
		finish();
	}
}
