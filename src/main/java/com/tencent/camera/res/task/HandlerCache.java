/*
 * Lazily builds, for one HandlerTask, a CallbackHandler and a HandlerResource of the task's type;
 * releasing the cached value releases that resource.
 */
package com.tencent.camera.res.task;

import android.os.Handler;

import com.tencent.camera.res.cache.ManagedResource;
import com.tencent.camera.tool.ReferenceCache;

class HandlerCache extends ReferenceCache {
	final HandlerTask task;
	Handler handler = null;

	HandlerCache(HandlerTask task) {
		this.task = task;
	}

	@Override
	protected void onRelease(Object value) {
		releaseResource((ManagedResource) value);
	}

	@Override
	protected void onCreate() {
		// The handler is created before the resource, so the resource's dispatches have a handler
		// to post to.
		handler = new CallbackHandler(this);
		cacheIfAbsent(new HandlerResource(this, task.iType));
	}

	protected void releaseResource(ManagedResource res) {
		res.release();
	}
}
