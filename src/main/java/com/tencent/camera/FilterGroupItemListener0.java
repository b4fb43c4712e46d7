package com.tencent.camera;

import android.view.View;

/**
 * Selects group 0. enabled is cleared so that repeat taps are ignored until it is re-enabled.
 */
class FilterGroupItemListener0 implements View.OnClickListener {
	FilterGroupBarListView bar;
	FilterGroupItemListener0(FilterGroupBarListView filterGroupBar){
		bar = filterGroupBar;
	}
	
	@Override
    public void onClick(View v) {
		if(bar.enabled){
	     bar.listener.onGroupSelected(0);
	     bar.selectGroup(0);
	     bar.enabled = false;
		}
     }
}
