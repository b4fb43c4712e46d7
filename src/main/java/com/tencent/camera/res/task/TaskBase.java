package com.tencent.camera.res.task;

import com.tencent.camera.res.auto.Releasable;

/**
 * A task on one resource entry (e.g. 5, the scheduler's 100 ms tick): each event of the entry is
 * a tick, each progress value a step, and the entry's close, with the count of events seen, the
 * expiry.
 */
public abstract class TaskBase extends TaskHandle {

	public TaskBase(int type) {
		super(type);
	}

	public TaskBase(int type, Releasable owner) {
		super(type, owner);
	}

	protected void onTick(Object source) {
	}

	protected void onStep(int step) {
	}

	protected void onExpire(int count) {
	}

	@Override
	protected void onResult(Object data) {
		onTick(data);
	}

	@Override
	protected void onProgress(int progress) {
		onStep(progress);
	}

	@Override
	protected final void onError(int count) {
		onExpire(count);
	}
}
