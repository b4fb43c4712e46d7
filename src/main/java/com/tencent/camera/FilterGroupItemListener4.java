package com.tencent.camera;

import android.view.View;

/**
 * Selects group 4. clickEnabled is cleared so that repeat taps are ignored until it is re-enabled.
 */
class FilterGroupItemListener4 implements View.OnClickListener {
	FilterGroupBarListView bar;
	FilterGroupItemListener4(FilterGroupBarListView filterGroupBar){
		bar = filterGroupBar;
	}
	
	@Override
    public void onClick(View v) {
		if(bar.enabled){
	    	bar.listener.onGroupSelected(4);
	    	bar.selectGroup(4);
	    	bar.enabled = false;
		}
	}
}
