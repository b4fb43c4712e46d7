/*
 * Forwards clicks on its view to the photo module's onShutterClicked, passing the view along.
 */
package com.tencent.camera;

import android.view.View;

class ShutterClickListener2 implements View.OnClickListener {

	final PhotoModule module;
	
	ShutterClickListener2(PhotoModule module) {
		this.module = module;
	}
	
	@Override
	public void onClick(View view) {
		this.module.onShutterClicked(view);
	}
}
