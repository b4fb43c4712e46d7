/*
 * Forwards clicks on its view to the photo module's onModeClicked, passing the clicked view along.
 */
package com.tencent.camera;

import android.view.View;

class ModeClickListener implements View.OnClickListener {

	final PhotoModule module;
	
	ModeClickListener(PhotoModule module) {
		this.module = module;
	}
	
	@Override
	public void onClick(View view) {
		this.module.onModeClicked(view);
	}
}
