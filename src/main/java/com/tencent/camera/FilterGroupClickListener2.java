/*
 * Group button handler that highlights group3Button first and then selects group index 2.
 */
package com.tencent.camera;

import android.view.View;

class FilterGroupClickListener2 implements View.OnClickListener {
	FilterListActivity2 activity;
	FilterGroupClickListener2(FilterListActivity2 filterListActivity2){
		activity = filterListActivity2;
	}
	
	@Override
    public void onClick(View v) {
		activity.selectGroupButton(activity.group3Button);
        activity.setSelectedGroup(2);
    }
}
