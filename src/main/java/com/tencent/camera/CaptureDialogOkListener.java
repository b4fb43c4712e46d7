/*
 * Dialog button listener: a click on any button calls confirmCapture on the photo module reached
 * through the held message handler.
 */
package com.tencent.camera;

import android.content.DialogInterface;

class CaptureDialogOkListener implements DialogInterface.OnClickListener {

	final MainMessageHandler handler;

	CaptureDialogOkListener(MainMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		handler.module.confirmCapture();
	}
}
