/*
 * Runnable that asks the module's preview view to redo its layout when it runs.
 */
package com.tencent.camera;

class LayoutRequestRunnable implements Runnable {
	
	final PhotoModule module;
	
	LayoutRequestRunnable(PhotoModule module) {
		this.module = module;
	}
	
	@Override
	public void run() {
		this.module.previewView.requestLayout();
	}
}
