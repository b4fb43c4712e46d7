/*
 * Cancel listener that clears InstallApplication's shared installing flag when a dialog is
 * cancelled.
 */
package com.tencent.operation;

import android.content.DialogInterface;

final class InstallCancelListener implements DialogInterface.OnCancelListener {
	
	@Override
	public void onCancel(DialogInterface dialog) {
		InstallApplication.installing = false;
	}

}
