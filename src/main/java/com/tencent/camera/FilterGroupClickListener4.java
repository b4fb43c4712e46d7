/*
 * Group button handler that highlights group5Button first and then selects group index 4.
 */
package com.tencent.camera;

import android.view.View;

class FilterGroupClickListener4 implements View.OnClickListener {
	FilterListActivity2 activity;
	FilterGroupClickListener4(FilterListActivity2 filterListActivity2){
		activity = filterListActivity2;
	}
	
	@Override
    public void onClick(View v) {
		activity.selectGroupButton(activity.group5Button);
        activity.setSelectedGroup(4);
    }
}
