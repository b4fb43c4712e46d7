/*
 * Group button handler that highlights group2Button first and then selects group index 1.
 */
package com.tencent.camera;

import android.view.View;

class FilterGroupClickListener1 implements View.OnClickListener {
	FilterListActivity2 activity;
	FilterGroupClickListener1(FilterListActivity2 filterListActivity2){
		activity = filterListActivity2;
	}
	
	@Override
    public void onClick(View v) {
		activity.selectGroupButton(activity.group2Button);
        activity.setSelectedGroup(1);
    }
}
