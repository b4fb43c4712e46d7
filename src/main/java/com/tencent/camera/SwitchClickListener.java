/*
 * Forwards clicks on its view to the photo module's onSwitchClicked, passing the view along.
 */
package com.tencent.camera;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {

	final PhotoModule module;
	
	SwitchClickListener(PhotoModule module) {
		this.module = module;
	}
	
	@Override
	public void onClick(View view) {
		this.module.onSwitchClicked(view);
	}
}
