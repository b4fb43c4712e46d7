/*
 * Group button handler that highlights group4Button first and then selects group index 3.
 */
package com.tencent.camera;

import android.view.View;

class FilterGroupClickListener3 implements View.OnClickListener {
	FilterListActivity2 activity;
	FilterGroupClickListener3(FilterListActivity2 filterListActivity2){
		activity = filterListActivity2;
	}
	
	@Override
    public void onClick(View v) {
		activity.selectGroupButton(activity.group4Button);
        activity.setSelectedGroup(3);
    }
}
