/*
 * Runnable that calls refreshLayout on the controller's host when run.
 */
package com.tencent.camera;

class OwnerLayoutRunnable implements Runnable {
	final PreviewController owner;

	OwnerLayoutRunnable(PreviewController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.host.refreshLayout();
	}
}
