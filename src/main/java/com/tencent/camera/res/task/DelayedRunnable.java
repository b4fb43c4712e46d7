/*
 * Runs a DelayedTask's execute with the data stored at construction.
 */
package com.tencent.camera.res.task;

class DelayedRunnable implements Runnable {
	final DelayedTask task;

	DelayedRunnable(DelayedTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.execute(task.data);
	}
}
