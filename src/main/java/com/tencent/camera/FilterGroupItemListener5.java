package com.tencent.camera;

import android.view.View;

/**
 * Selects group 5. clickEnabled is cleared so that repeat taps are ignored until it is re-enabled.
 */
class FilterGroupItemListener5 implements View.OnClickListener {
	FilterGroupBarListView bar;
	FilterGroupItemListener5(FilterGroupBarListView filterGroupBar){
		bar = filterGroupBar;
	}
	
	 @Override
	 public void onClick(View v) {
		if(bar.enabled){
	    	bar.listener.onGroupSelected(5);
	    	bar.selectGroup(5);
	    	bar.enabled = false;
		}
	 }
}
