/*
 * Holder that, on creation, creates and caches one ResourceScheduler unless a resource is already
 * cached.
 */
package com.tencent.camera.res;

import com.tencent.camera.res.cache.ResourceScheduler;

final class TaskHolder extends ResourceHolder {
	TaskHolder(byte type) {
		super(type);
	}

	@Override
	protected void onCreate() {
		acquire(new ResourceScheduler());
	}
}
