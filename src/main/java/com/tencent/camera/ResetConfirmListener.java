/*
 * Positive button of the reset dialog. Unless loading, it sets resetPreferred and leaves through
 * onBackPressed. While loading, the tap changes nothing, though AlertDialog still closes.
 */
package com.tencent.camera;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {
	ResetFiltersClickListener base;
	ResetConfirmListener(ResetFiltersClickListener filtersClickListener){
		base = filtersClickListener;
	}
	@Override
    public void onClick(DialogInterface dialog, int which) {
		if (!base.activity.loading) {
			base.activity.resetPreferred = true;
			base.activity.onBackPressed();
        }    
    }
}
