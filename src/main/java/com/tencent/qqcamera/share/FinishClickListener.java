/*
 * Pressing this dialog button ends the whole Authorize activity, not just the dialog.
 */
package com.tencent.qqcamera.share;

import android.content.DialogInterface;

class FinishClickListener implements android.content.DialogInterface.OnClickListener {
	final Authorize authorize;
	FinishClickListener(Authorize authorize) {
		this.authorize=authorize;
	}
	public void onClick(DialogInterface dialog, int which) {
		authorize.finish();
	}
}
