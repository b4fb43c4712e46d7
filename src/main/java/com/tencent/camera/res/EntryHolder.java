/*
 * Holder that, on creation, creates and caches one ResourceBuckets unless a resource is already
 * cached.
 */
package com.tencent.camera.res;

import com.tencent.camera.res.cache.ResourceBuckets;

final class EntryHolder extends ResourceHolder {
	EntryHolder(byte type) {
		super(type);
	}

	@Override
	synchronized protected void onCreate() {
		acquire(new ResourceBuckets());
	}
}
