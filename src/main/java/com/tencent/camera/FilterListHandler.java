/*
 * On any message, clears the activity's loading flag, which the back and reset listeners check,
 * then calls initViews.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

class FilterListHandler extends Handler {
	FilterListActivity2 activity;
	FilterListHandler(FilterListActivity2 filterListActivity2){
		activity = filterListActivity2;
	}
	
	@Override
	public void handleMessage(Message msg){
		activity.loading = false;
		activity.initViews();
	}
}
