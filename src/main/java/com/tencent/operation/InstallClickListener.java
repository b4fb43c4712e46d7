/*
 * Click handler for an install dialog: switches InstallApplication to manual mode and, when an APK
 * resource id is found, sets the installing flag and starts a new InstallApplication with this
 * handler. The dialog is dismissed in every case.
 */
package com.tencent.operation;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

final class InstallClickListener implements View.OnClickListener {

	final Context context;
	final Handler handler;
	final Dialog dialog;
	
	InstallClickListener(Context context, Handler handler, Dialog dialog) {
		this.context = context;
		this.handler = handler;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		InstallApplication.installMode = InstallApplication.InstallMode.Manual;
		int resid = InstallApplication.getApkResourceId(context);
		// A resource id of zero or less means no APK was found, so nothing is started and
		// installing keeps its previous value.
		if (resid > 0) {
			InstallApplication.installing = true;
			new InstallApplication(context, handler).start();
		}
		dialog.dismiss();
	}
}
