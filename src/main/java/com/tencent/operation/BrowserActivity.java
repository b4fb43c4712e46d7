package com.tencent.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.qqcamera.R;

/**
 * In-app browser for operation banners and notifications. The extras name the title
 * ("browser_title") and the page ("targetUrl" for banners, "url" for web pages).
 */
public class BrowserActivity extends Activity implements View.OnClickListener {

	TextView titleText;
	View backButton;
	View forwardButton;
	private WebView webView;
	private final Handler handler = new BrowserHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.op_browser);
		titleText = (TextView) findViewById(R.id.op_browser_title);
		backButton = findViewById(R.id.op_browser_back);
		forwardButton = findViewById(R.id.op_browser_forward);
		webView = (WebView) findViewById(R.id.op_browser_webview);
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		backButton.setEnabled(false);
		forwardButton.setEnabled(false);

		Intent intent = getIntent();
		titleText.setText(intent.getStringExtra("browser_title"));
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				handler.obtainMessage(0, title).sendToTarget();
			}
		});
		String url = intent.getStringExtra("targetUrl");
		if (url == null) {
			url = intent.getStringExtra("url");
		}
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton && webView.canGoBack()) {
			webView.goBack();
		} else if (v == forwardButton && webView.canGoForward()) {
			webView.goForward();
		}
	}
}
