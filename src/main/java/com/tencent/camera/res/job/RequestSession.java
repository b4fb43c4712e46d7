package com.tencent.camera.res.job;

import com.tencent.camera.res.task.HandlerTask;

/**
 * A session on one resource entry (e.g. 3 location) that lasts from begin() to its close: each
 * value published comes to onLocation, and onFinish gets the count of events seen when the entry
 * closes or the session is released.
 */
public abstract class RequestSession extends HandlerTask {

	public RequestSession(int resourceId) {
		super(resourceId);
	}

	protected abstract void onLocation(Object result);

	protected abstract void onFinish(int state);

	@Override
	protected final void onResult(Object data) {
		onLocation(data);
	}

	@Override
	protected final void onError(int state) {
		onFinish(state);
	}
}
