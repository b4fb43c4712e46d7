/*
 * Runnable that calls updateMenu on the controller's host when run.
 */
package com.tencent.camera;

class OwnerMenuRunnable implements Runnable {
	final PreviewController owner;

	OwnerMenuRunnable(PreviewController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.host.updateMenu();
	}
}
