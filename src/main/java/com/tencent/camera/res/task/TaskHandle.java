/*
 * Task whose callbacks run through an OwnerResource held in a lazy cache; start enables it once,
 * stop disables it, and release empties the cache.
 */
package com.tencent.camera.res.task;

import com.tencent.camera.res.auto.Releasable;
import com.tencent.camera.res.cache.ManagedResource;
import com.tencent.camera.tool.AppReferenceCacheImpl;
import com.tencent.camera.tool.ReferenceCache;

import java.lang.ref.WeakReference;

public abstract class TaskHandle extends AbstractTask {
	int iType;
	WeakReference ownerRef = null;
	private ReferenceCache cache = null;

	@Override
	public AbstractTask begin() {
		return start();
	}

	public TaskHandle(int type, Releasable owner) {
		iType = type;
		ownerRef = AppReferenceCacheImpl.toWeakReference(owner);
		cache = new OwnerCache(this);
	}

	public TaskHandle(int type) {
		this(type, null);
	}

	public TaskHandle start() {
		ManagedResource resource = (ManagedResource) cache.get();
		if (!resource.isAvailable()) {
			// Unlike HandlerTask, the resource here is enabled before onStart runs.
			resource.enable();
			onStart();
		}
		return this;
	}

	public TaskHandle restart() {
		// Same as start, so a resource that is already available is not restarted.
		return start();
	}

	public final void stop() {
		ManagedResource resource = (ManagedResource) cache.getObject();
		if (resource != null && resource.isAvailable()) {
			resource.disable();
			onStop();
		}
	}

	/**
	 * Synchronized so that concurrent releases do not overlap.
	 */
	public final synchronized void release() {
		realRelease();
	}

	private final void realRelease() {
		cache.release();
	}
}
