/*
 * Group button handler: highlights group1Button, then selects group index 0. The sibling listeners
 * map group2 to group5 buttons onto indexes 1 to 4.
 */
package com.tencent.camera;

import android.view.View;

class FilterGroupClickListener0 implements View.OnClickListener {
	FilterListActivity2 activity;
	FilterGroupClickListener0(FilterListActivity2 filterListActivity2){
		activity = filterListActivity2;
	}

	@Override
    public void onClick(View v) {
		activity.selectGroupButton(activity.group1Button);
        activity.setSelectedGroup(0);
	}

}
