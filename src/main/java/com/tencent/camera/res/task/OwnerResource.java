/*
 * Managed resource that maps event codes 0 to 3 onto a TaskHandle's finish, result, progress and
 * error callbacks, with no release guard.
 */
package com.tencent.camera.res.task;

import com.tencent.camera.res.auto.Releasable;
import com.tencent.camera.res.cache.ManagedResource;

class OwnerResource extends ManagedResource {
	final OwnerCache cache;

	OwnerResource(OwnerCache cache, int type) {
		super(type);
		this.cache = cache;
	}

	@Override
	protected void onEvent(int what, Object data) {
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
			cache.task.onError((Integer) data);
			break;
		}
	}

	@Override
	protected void onDispatch(int event, Object data) {
		// Dispatch calls handleEvent directly, so the callbacks run synchronously on the caller's
		// thread.
		handleEvent(event, data);
	}

	@Override
	public Boolean shouldRelease() {
		if (cache.task.ownerRef != null) {
			Releasable resource = (Releasable) cache.task.ownerRef.get();
			if (null != resource) {
				return resource.isReleased();
			}
			// An owner that has already been collected counts as released.
			return true;
		}
		return cache.task.shouldRelease();
	}
}
