/*
 * Dialog button listener with an empty click handler; pressing the button only lets the alert
 * dialog close itself.
 */
package com.tencent.qqcamera.share;

import android.content.DialogInterface;

class EmptyDialogListener implements android.content.DialogInterface.OnClickListener {
	final BindQQActivity activity;
	EmptyDialogListener(BindQQActivity activity) {
		this.activity=activity;
	}
	public void onClick(DialogInterface dialog, int which) {
	}
}
