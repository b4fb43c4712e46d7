// Stand-in for the Sina Weibo SDK (com.weibo.sdk.android), which no registry serves: an OAuth2
// token and its expiry time (ms since the epoch).
package com.weibo.sdk.android;

public class Oauth2AccessToken {
	private final String token;
	private final long expiresTime;

	public Oauth2AccessToken(String token, long expiresTime) {
		this.token = token;
		this.expiresTime = expiresTime;
	}

	public String getToken() {
		return token;
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}
}
