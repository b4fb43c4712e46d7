/*
 * Background thread that runs loadRenrenFriends. On the first load, or when the token is invalid,
 * it then posts message code 1 so the handler shows the list.
 */
package com.tencent.qqcamera.share;

import android.os.Message;

class RenrenLoadThread extends Thread {
	final IdolListActivity idolListActivity;

	RenrenLoadThread(IdolListActivity ili) {
		super();
		idolListActivity = ili;
	}

	@Override
	public void run() {
		Message msg;
		idolListActivity.loadRenrenFriends();
		// When first_renren_load is stored as nonzero and the token is valid, this thread sends no
		// message and so does not trigger the list display.
		if (IdolListActivity.preferences.getInt("first_renren_load", 0) == 0
				|| !idolListActivity.tokenValid) {
			msg = idolListActivity.mHandler.obtainMessage();
			msg.what = 1;
			idolListActivity.mHandler.sendMessage(msg);
		}
	}
}
