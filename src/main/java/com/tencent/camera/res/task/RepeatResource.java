/*
 * Shared resource for a RepeatTask: each call asks the shared registration which instance is
 * current, acts on its own task if that instance is this one, and otherwise forwards to it.
 */
package com.tencent.camera.res.task;

import com.tencent.camera.res.cache.SharedResource;

class RepeatResource extends SharedResource {
	final RepeatTask task;

	RepeatResource(RepeatTask task, int type) {
		super(type);
		this.task = task;
	}

	@Override
	public void stop() {
		SharedResource resource = task.resource.register();
		// A null registration means there is nothing to stop, schedule or report, so isRunning
		// returns false.
		if (resource != null) {
			if (resource == this)
				task.running = false;
			else
				resource.stop();
		}
	}

	@Override
	public void onProgress(int initialDelay, int period) {
		SharedResource resource = task.resource.register();
		if (resource != null) {
			if (resource == this) {
				task.scheduleInternal(initialDelay, period);
			} else
				resource.onProgress(initialDelay, period);
		}
	}

	@Override
	public boolean isRunning() {
		SharedResource resource = task.resource.register();
		return resource == null ? false : (resource == this ? task.running
				: resource.isRunning());
	}
}
