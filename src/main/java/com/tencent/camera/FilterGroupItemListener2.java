package com.tencent.camera;

import android.view.View;

/**
 * Selects group 2. clickEnabled is cleared so that repeat taps are ignored until it is re-enabled.
 */
class FilterGroupItemListener2 implements View.OnClickListener {
	FilterGroupBarListView bar;
	FilterGroupItemListener2(FilterGroupBarListView filterGroupBar){
		bar = filterGroupBar;
	}
	
	@Override
    public void onClick(View v) {
		if(bar.enabled){
	    	bar.listener.onGroupSelected(2);
	    	bar.selectGroup(2);
	    	bar.enabled = false;
		}
	 }
}
