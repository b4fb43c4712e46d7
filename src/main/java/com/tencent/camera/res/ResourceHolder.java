/*
 * Holds one Resource: acquire stores a resource only into an empty cache, running its onCreate
 * first, and release runs its onRelease.
 */
package com.tencent.camera.res;

import com.tencent.camera.tool.ReferenceCache;

public abstract class ResourceHolder extends ReferenceCache {
	public ResourceHolder(byte type) {
		super(type);
	}

	@Override
	protected void onRelease(Object value) {
		dispose((Resource) value);
	}
	
	@Override
	protected boolean cacheIfAbsent(Object value) {
		return acquire((Resource)value);
	}
	
	 protected boolean acquire(Resource resource) {
		// If something is already cached, the new resource is dropped without its onCreate
		// running, and false is returned.
		if (!isEmpty())
			return false;
		ResourceUtil.create(resource);
		return super.cacheIfAbsent(resource);
	}
	
	protected void dispose(Resource resource) {
		ResourceUtil.destroy(resource);
	}
}
