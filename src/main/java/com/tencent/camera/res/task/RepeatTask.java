/*
 * Repeating work run on the shared scheduler; with a type of 1 or more, control calls go through a
 * shared RepeatResource, and otherwise they act directly on the running flag.
 */
package com.tencent.camera.res.task;

import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.cache.SharedResource;

public abstract class RepeatTask {
	SharedResource resource = null;
	volatile boolean running = false;
	Runnable runnable = null;

	protected abstract boolean canStart();

	protected abstract boolean tick();

	protected abstract void onFinished();

	public RepeatTask(int type) {
		if (type >= 1) {
			resource = new RepeatResource(this, type);
		}
	}

	public final boolean isRunning() {
		return resource == null ? running : resource.isRunning();
	}

	public final void stop() {
		if (resource == null) {
			running = false;
		} else
			resource.stop();
	}

	public final RepeatTask schedule(int initialDelay, int period) {
		if (resource == null) {
			scheduleInternal(initialDelay, period);
		} else
			resource.onProgress(initialDelay, period);
		return this;
	}

	final void scheduleInternal(int initialDelay, int period) {
		// running is set before taking the lock, so a second call while the runnable is still
		// pending returns without scheduling again.
		if (!running) {
			running = true;
			synchronized (this) {
				if (runnable != null)
					return;
				runnable = new RepeatRunnable(this);
			}
			ResourceManager.getTaskRes().scheduleRepeating(runnable,initialDelay,period);
		}
	}
}
