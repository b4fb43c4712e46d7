/*
 * Lazily builds one OwnerResource of the TaskHandle's type, and releases it when the cache drops
 * it.
 */
package com.tencent.camera.res.task;

import com.tencent.camera.res.cache.ManagedResource;
import com.tencent.camera.tool.ReferenceCache;

class OwnerCache extends ReferenceCache {
	final TaskHandle task;

	OwnerCache(TaskHandle task) {
		this.task = task;
	}

	@Override
	protected void onRelease(Object value) {
		releaseResource((ManagedResource) value);
	}

	@Override
	protected void onCreate() {
		cacheIfAbsent(new OwnerResource(this, task.iType));
	}

	protected void releaseResource(ManagedResource res) {
		res.release();
	}
}
