/*
 * Runs a RepeatTask's ticks until one returns false or the task stops; a task that is not running
 * or that refuses to start is reset without onFinished.
 */
package com.tencent.camera.res.task;

class RepeatRunnable implements Runnable {
	final RepeatTask task;

	RepeatRunnable(RepeatTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (!task.running || !task.canStart()) {
			task.runnable = null;
			task.running = false;
			return;
		}
		try {
			while (task.running && task.tick()) {
			}
		} finally {
			task.runnable = null;
			task.running = false;
			task.onFinished();
		}
	}
}
