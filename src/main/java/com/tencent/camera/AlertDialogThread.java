/*
 * Builds and shows an AlertDialog on a new thread with its own Looper, routing button clicks
 * through DialogClickListener to the stored callback.
 */
package com.tencent.camera;

import android.app.AlertDialog;
import android.os.Looper;

class AlertDialogThread extends Thread {
	final CameraEnvironment crashHandler;
	final DialogCallback callback;
	final int titleResId;
	final int secondTitleResId;
	final int positiveResId;
	final int negativeResId;

	AlertDialogThread(CameraEnvironment crashHandler, DialogCallback callback, int titleResId, int msgResId, int posButtonResId, int negButtonResId) {
		super();
		this.crashHandler = crashHandler;
		this.callback = callback;
		this.titleResId = titleResId;
		this.secondTitleResId = msgResId;
		this.positiveResId = posButtonResId;
		this.negativeResId = negButtonResId;
	}

	public void run() {

		try {
			Looper.prepare();
			// Without the Activity context from init, nothing is shown and the thread simply ends.
			if (crashHandler.dialogContext != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(crashHandler.dialogContext);
				DialogClickListener l = new DialogClickListener(this);
				if (titleResId > 0)
					builder.setTitle(titleResId);
				if (secondTitleResId > 0)
					builder.setMessage(secondTitleResId);
				// A resource id of 0 or less omits that button, which is how the one-button exit
				// dialogs are made.
				if (positiveResId > 0)
					builder.setPositiveButton(positiveResId, l);
				if (negativeResId > 0)
					builder.setNegativeButton(negativeResId, l);

				builder.create().show();
				Looper.loop();
			}
		} catch (Exception e) {
			// Any failure building or showing the dialog kills the process after 500 ms.
			e.printStackTrace();
			crashHandler.killAfterDelay(500);
		}
	}
}
