/*
 * Click handler that first hides its ActionMenu and then, if the menu has a listener, reports the
 * click with the show-details action id.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

import com.tencent.qqcamera.R;

class DetailsClickListener implements View.OnClickListener {
	final ActionMenu menu;
    
    DetailsClickListener(ActionMenu returnValue) {
        this.menu = returnValue;
    }

	
	@Override
	public void onClick(View view) {
		menu.hide();
		if (menu.listener != null) {
			menu.listener.onAction(view, R.id.op_showdetails);
		}
	}
}
