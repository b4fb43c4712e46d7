/*
 * Background thread that runs loadWeiboFriends. On the first load, or when the token is invalid,
 * it then posts message code 1 so the handler shows the list.
 */
package com.tencent.qqcamera.share;

import android.os.Message;

class SinaLoadThread extends Thread {
	final IdolListActivity idolListActivity;
	
	SinaLoadThread(IdolListActivity ili) {
		super();
		idolListActivity = ili;
	}

	@Override
	public void run() {
		Message msg;
		idolListActivity.loadWeiboFriends();
		// When first_sina_load is stored as nonzero and the token is valid, this thread sends no
		// message and so does not trigger the list display.
		if (IdolListActivity.preferences.getInt("first_sina_load", 0) == 0
				|| !idolListActivity.tokenValid) {
			msg = idolListActivity.mHandler.obtainMessage();
			msg.what = 1;
			idolListActivity.mHandler.sendMessage(msg);
		}
	}
}
