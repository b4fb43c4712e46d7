/*
 * Lets instances that share a positive id resolve to one live instance through the scheduler's
 * weak map. register returns null when the id was below 1 or when the scheduler's map was already
 * gone at construction.
 */
package com.tencent.camera.res.cache;

import com.tencent.camera.res.ResourceManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class SharedResource {
	public SharedResource(int resourceId) {
		super();
		if (resourceId >= 1) {
			this.id = resourceId;
			this.refs = ((ResourceScheduler) ResourceManager.TASK.get()).refs;
		}
	}

	private int id = 0;
	private Map refs;

	public abstract void onProgress(int total, int current);

	public abstract boolean isRunning();

	// returns the live instance registered under this id, registering this one if none is alive
	public SharedResource register() {
		if (refs == null) {
			return null;
		}

		@SuppressWarnings("unchecked")
		WeakReference<SharedResource> holder = (WeakReference<SharedResource>) refs
		        .get(this.id);
		// A collected entry counts as absent, so the caller takes the slot and gets itself back.
		if (holder == null || holder.get() == null) {
			refs.put(this.id, new WeakReference<SharedResource>(this));
			return this;
		}
		return holder.get();
	}

	public abstract void stop();

}
