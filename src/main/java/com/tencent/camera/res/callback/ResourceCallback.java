package com.tencent.camera.res.callback;

import com.tencent.camera.res.task.HandlerTask;

/**
 * Listens to one resource entry of ResourceManager (e.g. 3 location, 4 weather): once
 * registered, each value the entry publishes comes to onReceive on the listener's handler.
 */
public abstract class ResourceCallback extends HandlerTask {

	public ResourceCallback(int resourceId) {
		super(resourceId);
	}

	public ResourceCallback register() {
		start();
		return this;
	}

	protected abstract void onReceive(Object result);

	@Override
	protected final void onResult(Object data) {
		onReceive(data);
	}

	@Override
	protected void onProgress(int progress) {
	}
}
