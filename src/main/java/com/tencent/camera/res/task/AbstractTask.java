/*
 * Base task: subclasses must handle progress and results, and the other lifecycle hooks do nothing
 * by default.
 */
package com.tencent.camera.res.task;

abstract public class AbstractTask {
	abstract protected void onProgress(int progress);

	abstract protected void onResult(Object data);

	protected Boolean shouldRelease() {
		// Null is the default answer, and the resources pass it through when a task has no owner.
		return null;
	}

	protected void onStart() {
	}

	protected void onFinish() {
	}

	protected void onError(int curProgress) {
	}

	protected void onStop() {
	}

	public abstract AbstractTask begin();

	public abstract void stop();

	public abstract void release();
}
