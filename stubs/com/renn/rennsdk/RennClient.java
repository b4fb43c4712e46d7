// Stand-in for the Renren SDK (com.renn.rennsdk.RennClient). It signs nobody in: login() reports a
// cancelled login; a token set by the app (e.g. a saved one) is kept and reported by isLogin().
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;

public class RennClient {
	public interface LoginListener {
		void onLoginSuccess();

		void onLoginCanceled();
	}

	private static RennClient instance;
	private AccessToken accessToken;
	private LoginListener loginListener;
	private final RennService service = new RennService(this);

	public static synchronized RennClient getInstance(Context context) {
		if (instance == null)
			instance = new RennClient();
		return instance;
	}

	public void init(String appId, String apiKey, String secretKey) {
	}

	public void setScope(String scope) {
	}

	public void setTokenType(String type) {
	}

	public void setLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	public void login(Activity activity) {
		if (loginListener != null)
			loginListener.onLoginCanceled();
	}

	public boolean isLogin() {
		return accessToken != null && accessToken.accessToken != null && accessToken.accessToken.length() > 0;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	public Long getUid() {
		return null;
	}

	public RennService getRennService() {
		return service;
	}
}
