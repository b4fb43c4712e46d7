/*
 * Runs on the main looper, so message 0 posted by the manager's load checks makes showDialog run
 * on the UI thread.
 */
package com.tencent.advert;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AdDialogHandler extends Handler {
	final AdDialogManager owner;
	
	AdDialogHandler(AdDialogManager ad,Looper looper){
		super(looper);
		owner = ad;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.showDialog();
			break;
		default:
			break;
		}
	}
}
