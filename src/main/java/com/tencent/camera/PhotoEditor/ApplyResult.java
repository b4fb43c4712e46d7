/*
 * Runnable passing the animator's image to the view's setImage, refresh true.
 */
package com.tencent.camera.PhotoEditor;

class ApplyResult implements Runnable {
	final RectAnimator task;

	ApplyResult(RectAnimator animator) {
		task = animator;
	}

	public void run() {
		task.owner.view.setImage(task.bitmap, true);
	}
}
