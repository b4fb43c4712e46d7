/*
 * Runnable that passes the filter layout's first child to selectView; with no children, that child
 * is null.
 */
package com.tencent.camera;

import android.view.View;

class FilterBarScrollToFirstTask implements Runnable {
	FilterBarListView bar;
	FilterBarScrollToFirstTask(FilterBarListView filterBar){
		bar = filterBar;
	}
	
	@Override
    public void run() {
		 View view = bar.filterListLayout.getChildAt(0);
         bar.selectView(view);
     }
}
