/*
 * Runnable clearing the fade task's pending image, doing nothing when none is set.
 */
package com.tencent.camera.PhotoEditor;

class ClearPendingAction implements Runnable {
	final FadeTask task;

	ClearPendingAction(FadeTask fadeTask) {
		task = fadeTask;
	}

	public void run() {
		if (task.pendingBitmap != null)
			task.pendingBitmap.clear();
	}
}
