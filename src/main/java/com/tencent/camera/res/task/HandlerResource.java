/*
 * Bridges a managed resource to a HandlerTask: dispatched events are posted through the cache's
 * handler and then mapped to task callbacks, with the task's state field blocking work after
 * release.
 */
package com.tencent.camera.res.task;

import android.os.Message;

import com.tencent.camera.res.auto.Releasable;
import com.tencent.camera.res.cache.ManagedResource;

class HandlerResource extends ManagedResource {
	final HandlerCache cache;

	HandlerResource(HandlerCache cache, int type) {
		super(type);
		this.cache = cache;
	}

	@Override
	protected void onEvent(int what, Object data) {
		synchronized (cache.task) {
			// Once the task is released, the handler is dropped so later dispatches post nothing.
			if (cache.task.state == -12389) {
				if (cache.handler != null) {
					cache.handler = null;
				}
				return;
			}
			cache.task.state = getEventCount();
		}
		switch (what) {
		case 0:
			cache.task.onFinish();
			break;
		case 1:
			cache.task.onResult(data);
			break;
		case 2:
			cache.task.onProgress((Integer) data);
			break;
		case 3:
			// Error path: it marks the task released under the task's lock, so a concurrent
			// release neither runs a second time nor repeats onError.
			do {
				cache.handler = null;
				synchronized (cache.task) {
					if (cache.task.state == -12389)
						return;
					cache.task.state = -12389;
				}
				release();
				cache.task.onError((Integer) data);
			} while (false);
			break;
		}
	}

	@Override
	protected void onDispatch(int event, Object data) {
		if (cache.handler != null) {
			Message msg = new Message();
			msg.what = -12389;
			msg.arg1 = event;
			msg.obj = data;
			cache.handler.sendMessage(msg);
		}
	}

	@Override
	public Boolean shouldRelease() {
		if (cache.task.ownerRef != null) {
			Releasable resource = (Releasable) cache.task.ownerRef.get();
			if (null != resource)
				return resource.isReleased();
			// An owner that has already been collected counts as released.
			return true;
		}
		return cache.task.shouldRelease();
	}
}
