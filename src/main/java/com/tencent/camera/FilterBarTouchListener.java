/*
 * Forwards each touch on a filter item to the press animation and returns false, so click handling
 * still runs.
 */
package com.tencent.camera;

import android.view.MotionEvent;
import android.view.View;

class FilterBarTouchListener implements View.OnTouchListener {
	FilterBarListView bar;
	FilterBarTouchListener(FilterBarListView filterBar){
		bar = filterBar;
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {
		bar.animatePress(v, event);
		return false;
        
    }
}
