/*
 * On any message, scrolls the filter bar horizontally to the last filter position saved in
 * FilterPrefs; the message contents are ignored.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

class FilterBarScrollHandler extends Handler {
	FilterBarListView bar;
	FilterBarScrollHandler(FilterBarListView filterBar){
		bar = filterBar;
	}
	
	@Override
    public void handleMessage(Message msg) {
		int scrollPos = FilterPrefs.getLastFilterPosition(bar.mContext);
		bar.scrollView.scrollTo(scrollPos, 0);
    }
}
