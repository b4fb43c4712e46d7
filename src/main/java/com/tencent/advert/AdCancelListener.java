/*
 * Recycles the manager's ad bitmap when the dialog is cancelled, for example with the back key.
 */
package com.tencent.advert;

import android.content.DialogInterface;

class AdCancelListener implements DialogInterface.OnCancelListener {
	final AdDialogManager owner;
	
	AdCancelListener(AdDialogManager ad){
		owner = ad;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.recycleBitmap();
	}
}
