/*
 * Static helper around one shared RennClient. It configures the client lazily, starts login with a
 * RennLoginListener, saves and restores the access token through FilterRecordPrefs, and uploads a
 * photo asynchronously. setShareParams stores the values that RennLoginListener reads after login,
 * so it must run before login. uploadPhoto stores the Handler that RennUploadCallback posts
 * results to.
 */
package com.tencent.qqcamera.share;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.renn.rennsdk.AccessToken;
import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.UploadPhotoParam;
import com.tencent.common.FilterRecordPrefs;

import java.io.File;

public class RennShareHelper {

	private static RennClient rennClient;

	static int shareType;
	static Uri mUri;
	static String imagePath;
	static Handler handler;

	public static void login(Activity activity, int shareType) {
		// Configuration runs only while no client exists; later calls just replace the listener
		// and log in again.
		if (rennClient == null) {
			rennClient = RennClient.getInstance(activity);
			rennClient.init("YOUR_APP_ID", "YOUR_API_KEY",
					"YOUR_SECRET_KEY");
			rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album "
							+ "read_user_comment read_user_share publish_blog publish_share send_notification "
							+ "photo_upload status_update create_album publish_comment publish_feed");
			rennClient.setTokenType("bearer");
		}

		// A new listener on every call, so the shareType of the latest login call decides what
		// happens on success.
		rennClient.setLoginListener(new RennLoginListener(activity, shareType));
		rennClient.login(activity);
	}

	public static void setShareParams(String path, int type, Uri uri) {
		imagePath = path;
		shareType = type;
		mUri = uri;
	}

	public static void saveToken(Context context) {
		// Requires a client already created by login or isLoggedIn, and reads the token that
		// client now holds.
		AccessToken mAccessToken = rennClient.getAccessToken();
		FilterRecordPrefs mPrefs = FilterRecordPrefs.getInstance();
		mPrefs.putString("renn_scope", mAccessToken.accessScope);
		mPrefs.putString("renn_token", mAccessToken.accessToken);
		mPrefs.putLong("renn_expiresTime", mAccessToken.expiresIn);
		mPrefs.putLong("renn_uid", rennClient.getUid());
		mPrefs.save();
	}

	/**
	 * Restores only the token string and expiry; missing entries give an empty token and 0.
	 */
	public static AccessToken loadToken(Context context) {
		AccessToken accessToken = new AccessToken();
		FilterRecordPrefs mPrefs = FilterRecordPrefs.getInstance();
		accessToken.accessToken = mPrefs.getString("renn_token", "");
		accessToken.expiresIn = mPrefs.getLong("renn_expiresTime", 0L);
		return accessToken;
	}

	public static void uploadPhoto(Activity app, String content, String url,
			Handler handler) {
		// isLoggedIn creates the client if needed. When not logged in, the client for the
		// application context gets the stored token.
		if (!isLoggedIn(app)) {
			rennClient = RennClient.getInstance(app.getApplicationContext());
			rennClient.setAccessToken(RennShareHelper
					.loadToken(app.getApplicationContext()));
		}

		File imgFile = new File(url);
		// Set before sending so the callback has a handler to post to.
		RennShareHelper.handler = handler;
		UploadPhotoParam uploadStatusParam = new UploadPhotoParam();

		// Errors from setting the file or description are ignored, and the request is still sent.
		try {
			uploadStatusParam.setFile(imgFile);
			uploadStatusParam.setDescription(content);

		} catch (Exception e) {

		}
		try {
			// Returns at once; the outcome arrives through RennUploadCallback.
			rennClient.getRennService().sendAsynRequest(uploadStatusParam, new RennUploadCallback(app));
		} catch (RennException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates and configures the client the same way login does if none exists, then reports its
	 * login state.
	 */
	public static Boolean isLoggedIn(Activity activity) {
		if (rennClient == null) {

			rennClient = RennClient.getInstance(activity);
			rennClient.init("YOUR_APP_ID", "YOUR_API_KEY",
					"YOUR_SECRET_KEY");
			rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album "
							+ "read_user_comment read_user_share publish_blog publish_share send_notification "
							+ "photo_upload status_update create_album publish_comment publish_feed");
			rennClient.setTokenType("bearer");
		}
		return rennClient.isLogin();
	}
}
