/*
 * Task whose progress, result, finish and error callbacks arrive through a Handler; an optional
 * weakly held owner decides auto-release, and state holds the last event count or the released
 * marker.
 */
package com.tencent.camera.res.task;

import android.annotation.SuppressLint;

import com.tencent.camera.res.auto.Releasable;
import com.tencent.camera.res.cache.ManagedResource;
import com.tencent.camera.tool.AppReferenceCacheImpl;
import com.tencent.camera.tool.ReferenceCache;

import java.lang.ref.WeakReference;

@SuppressLint("HandlerLeak")
public abstract class HandlerTask extends AbstractTask {
	int iType;
	WeakReference ownerRef = null;
	private ReferenceCache cache = null;
	// -1 until an event arrives, -12389 once the task is released
	volatile int state = -1;

	@Override
	public AbstractTask begin() {
		return start();
	}

	public HandlerTask(int type) {
		iType = type;
		initCache();
	}

	private void initCache() {
		cache = new HandlerCache(this);
	}

	public HandlerTask(int type, Releasable owner) {
		this(type);
		if (owner != null)
			ownerRef = AppReferenceCacheImpl.toWeakReference(owner);
	}

	public HandlerTask start() {
		// Starting again after a release clears the marker, so events are accepted again.
		if (state == -12389)
			state = -1;
		ManagedResource resource = (ManagedResource) cache.get();
		if (!resource.isAvailable()) {
			onStart();
			resource.enable();
		}
		return this;
	}

	public final void stop() {
		// A released task has nothing left to stop.
		if (state == -12389) {
			return;
		}

		ManagedResource resource = (ManagedResource) cache.getObject();
		if (resource != null && resource.isAvailable()) {
			resource.disable();
			onStop();
		}
	}

	public final void release() {
		int curState;
		synchronized (this) {
			if (state == -12389)
				return;
			curState = state;
			state = -12389;
		}
		// A task released before any event still has state -1, so onError(-1) runs; after events
		// have arrived, it receives the last event count.
		if (curState > -12389) {
			onError(curState);
		}
		realRelease();
	}

	private void realRelease() {
		if (!cache.isEmpty()) {
			cache.release();
		}
	}
}
