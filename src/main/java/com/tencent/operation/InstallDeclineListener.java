/*
 * Decline button handler: marks the app as installed, clears the installing flag, then dismisses
 * the dialog.
 */
package com.tencent.operation;

import android.content.Context;
import android.content.DialogInterface;

final class InstallDeclineListener implements DialogInterface.OnClickListener {
	
	final Context context;

	InstallDeclineListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Marking installed here is what records the decline through InstallApplication.
		InstallApplication.markInstalled(context);
		InstallApplication.installing = false;
		dialog.dismiss();
	}
}
