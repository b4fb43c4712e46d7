/*
 * Back button of the filter list. It does nothing while loading; otherwise it clears
 * resetPreferred before onBackPressed, the opposite of ResetConfirmListener.
 */
package com.tencent.camera;

import android.view.View;

class FilterListBackListener implements View.OnClickListener {
	FilterListActivity2 activity;
	FilterListBackListener(FilterListActivity2 filterListActivity2){
		activity = filterListActivity2;
	}
	
	@Override
    public void onClick(View v) {
		if (!activity.loading) {
            activity.resetPreferred = false;
            activity.onBackPressed();
        }
    }
}
