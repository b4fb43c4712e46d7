package com.tencent.qqcamera.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * The Sina Weibo token kept in preferences (written by Authorize); with none stored the token is
 * empty and not valid.
 */
public class WeiboTokenStore {
	static final String PREFS_NAME = "sina_weibo_token";

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return new Oauth2AccessToken(prefs.getString("access_token", ""), prefs.getLong("expires_time", 0L));
	}

	static void keepAccessToken(Context context, String token, long expiresTime) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("access_token", token)
				.putLong("expires_time", expiresTime).commit();
	}
}
