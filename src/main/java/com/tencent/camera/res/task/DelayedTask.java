/*
 * Work that is handed to the shared task scheduler during construction, with its data passed to
 * execute on each run.
 */
package com.tencent.camera.res.task;

import com.tencent.camera.res.ResourceManager;

public abstract class DelayedTask {
	Object data;

	protected abstract void execute(Object data);

	public DelayedTask(Object data) {
		this(data, 0, 0);
	}

	public DelayedTask(Object data, int initialDelay, int period) {
		this.data = data;
		ResourceManager.getTaskRes().scheduleRepeating(new DelayedRunnable(this),initialDelay,period);
	}
}
