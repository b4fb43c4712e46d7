/*
 * Cancel handler for the reset-filters dialog; it only dismisses the dialog, leaving
 * resetPreferred and loading unchanged.
 */
package com.tencent.camera;

import android.content.DialogInterface;

class ResetCancelDismissListener implements DialogInterface.OnCancelListener {
	ResetFiltersClickListener base;
	ResetCancelDismissListener(ResetFiltersClickListener filtersClickListener){
		base = filtersClickListener;
	}
	
	@Override
    public void onCancel(DialogInterface dialog) {
    	dialog.dismiss();
    }
}
