/*
 * Routes dialog clicks to the thread's callback: only BUTTON_POSITIVE calls onPositive, and every
 * other button, including neutral, calls onNegative.
 */
package com.tencent.camera;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	final AlertDialogThread dialogThread;

	DialogClickListener(AlertDialogThread dialogThread) {
		super();
		this.dialogThread = dialogThread;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE)
			dialogThread.callback.onPositive();
		else
			dialogThread.callback.onNegative();
	}
}
