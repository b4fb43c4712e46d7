/*
 * When the screen nail is ready, posts message 10, which makes the handler hide the module's cover
 * view.
 */
package com.tencent.camera;

class ScreenNailListener implements ScreenNailCallback {

	final PhotoModule module;

	ScreenNailListener(PhotoModule module) {
		this.module = module;
	}

	@Override
	public void onScreenNailReady(CameraScreenNail screenNail) {
		this.module.mHandler.sendEmptyMessage(10);
		
	}
}
