/*
 * When run, refreshes and applies the camera parameters before starting the preview, so the
 * preview opens with the updated settings.
 */
package com.tencent.camera;

class ResumePreviewRunnable implements Runnable {
	
	final PhotoModule module;
	
	ResumePreviewRunnable(PhotoModule module) {
		this.module = module;
	}
	
	@Override
	public void run() {
		this.module.updateParameters();
        this.module.applyParameters();
        this.module.startPreview();
	}
}
