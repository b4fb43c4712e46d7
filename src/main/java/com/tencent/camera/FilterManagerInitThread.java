/*
 * Background thread that initializes FilterManager tools with the application context, then sends
 * an empty message 0 to the activity's handler.
 */
package com.tencent.camera;

import com.valtetor.filter.FilterManager;

class FilterManagerInitThread extends Thread {
	FilterListActivity2 activity;
	FilterManagerInitThread(FilterListActivity2 filterListActivity2){
		activity = filterListActivity2;
	}
	
	@Override
    public void run() {
        FilterManager.InitializeTools(activity.getApplicationContext());
        activity.mHandler.sendEmptyMessage(0);
    }
}
