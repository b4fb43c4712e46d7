/*
 * Negative button of the reset dialog: closes it and changes no activity state.
 */
package com.tencent.camera;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {
	ResetFiltersClickListener base;
	ResetCancelListener(ResetFiltersClickListener filtersClickListener){
		base = filtersClickListener;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
