package com.tencent.camera;

import android.view.View;

/**
 * Selects group 3. clickEnabled is cleared so that repeat taps are ignored until it is re-enabled.
 */
class FilterGroupItemListener3 implements View.OnClickListener {
	FilterGroupBarListView bar;
	FilterGroupItemListener3(FilterGroupBarListView filterGroupBar){
		bar = filterGroupBar;
	}
	
	@Override
    public void onClick(View v) {
		if(bar.enabled){
	    	bar.listener.onGroupSelected(3);
	    	bar.selectGroup(3);
	    	bar.enabled = false;
		}
	}
}
