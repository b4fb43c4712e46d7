/*
 * Runnable applying one alpha level to the view while fading out.
 */
package com.tencent.camera.PhotoEditor;

class FadeOutStep implements Runnable {

	final FadeTask task;
	final int alpha;

	FadeOutStep(FadeTask fadeTask, int i) {
		task = fadeTask;
		alpha = i;
	}

	public void run() {
		task.owner.view.setAlpha(alpha);
	}
}
