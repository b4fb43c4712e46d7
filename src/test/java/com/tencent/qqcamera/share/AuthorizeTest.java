package com.tencent.qqcamera.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Oauth2AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeTest {

	@Test
	public void redirectWithTokenKeepsTheSinaSignIn() {
		Authorize activity = Robolectric.buildActivity(Authorize.class,
				new Intent().putExtra("url", "http://127.0.0.1/oauth2/authorize")).setup().get();
		assertEquals("http://127.0.0.1/oauth2/authorize", shadowOf(activity.webView).getLastLoadedUrl());

		shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView,
				"http://127.0.0.1/callback#access_token=abc123&expires_in=3600&uid=7");

		Oauth2AccessToken token = WeiboTokenStore.readAccessToken(activity);
		assertEquals("abc123", token.getToken());
		assertTrue(token.isSessionValid());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
