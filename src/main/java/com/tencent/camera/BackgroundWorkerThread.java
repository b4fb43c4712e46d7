/*
 * Runs the held photo module's onFrameReady once, on this separate thread, when started.
 */
package com.tencent.camera;

public class BackgroundWorkerThread extends Thread {
	
	final PhotoModule module;
	
	protected BackgroundWorkerThread( PhotoModule module ) {
		super();
		this.module = module;
	}
	
	@Override
	public void run() {
		module.onFrameReady();
	}
}
