/*
 * Settings button handler: marks the app as installed and opens the APK installer, without
 * dismissing the dialog or clearing the installing flag.
 */
package com.tencent.operation;

import android.content.Context;
import android.content.DialogInterface;

final class InstallSettingsListener implements DialogInterface.OnClickListener {
	
	final Context context;

	InstallSettingsListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		InstallApplication.markInstalled(context);
		InstallApplication.openApkInstaller(context);
	}
}
