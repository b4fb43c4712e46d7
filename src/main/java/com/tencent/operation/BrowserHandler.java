/*
 * Handler that updates the activity's title text from messages: what 0 sets titleText to msg.obj
 * cast to String; other codes are ignored.
 */
package com.tencent.operation;

import android.os.Handler;
import android.os.Message;

class BrowserHandler extends Handler {
	final BrowserActivity activity;
	
	BrowserHandler(BrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // update the title text
			// The null check skips the update when the activity has no title view yet.
			if (null != activity.titleText) {
				activity.titleText.setText((String)msg.obj);
			}
			break;

		default:
			break;
		}
	}   	
}
