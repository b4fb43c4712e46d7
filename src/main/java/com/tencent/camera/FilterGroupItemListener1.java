package com.tencent.camera;

import android.view.View;

/**
 * Selects group 1. clickEnabled is cleared so that repeat taps are ignored until it is re-enabled.
 */
class FilterGroupItemListener1 implements View.OnClickListener {
	FilterGroupBarListView bar;
	FilterGroupItemListener1(FilterGroupBarListView filterGroupBar){
		bar = filterGroupBar;
	}
	
	@Override
    public void onClick(View v) {
    	if(bar.enabled){
	    	bar.listener.onGroupSelected(1);
	    	bar.selectGroup(1);
	    	bar.enabled = false;
    	}
    }
}
