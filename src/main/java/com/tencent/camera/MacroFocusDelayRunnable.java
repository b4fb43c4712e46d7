/*
 * Delayed retry that starts the macro snapshot on the back camera through the setup runnable's
 * mode.
 */
package com.tencent.camera;

class MacroFocusDelayRunnable implements Runnable {
	private final MacroModeSetupRunnable owner;

	MacroFocusDelayRunnable(MacroModeSetupRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.startSnapshot(CameraHolder.getInstance()
				.getBackCameraId());
	}
}
