/*
 * Runs LoginManager.login off the UI thread with the captured account and password; the result
 * reaches the screen through the login callbacks, not through this thread.
 */
package com.tencent.qqcamera.share;

class LoginThread extends Thread {

	final BindQQActivity activity;
	final String account;
	final String password;

	LoginThread(BindQQActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	public void run() {
		LoginManager.getInstance().login(account, password);
	}

}
