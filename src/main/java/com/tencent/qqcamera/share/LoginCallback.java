package com.tencent.qqcamera.share;

/**
 * Told by LoginManager how a QQ login goes; calls may come on the thread that started the login.
 */
public interface LoginCallback {
	void onPictureRequired(String uin, String picMsg, byte[] picData);

	void onPictureRefreshed(String picMsg, byte[] picData);

	void onError(String uin, String title, String msg);

	void onErrorCode(int type, String title, String msg);

	void onLoginSuccess(String uin);
}
