/*
 * Set by message 8, it runs when the switch animation ends and stops the focus indicator.
 */
package com.tencent.camera;

class SwitchAnimEndRunnable implements Runnable {
	private final CameraMessageHandler owner;

	SwitchAnimEndRunnable(CameraMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.camera
				.stopFocusIndicator(0);
	}
}
