/*
 * Holder that, on creation, creates and caches one PopManager unless a resource is already cached.
 */
package com.tencent.camera.res;

import com.tencent.camera.res.pop.PopManager;

final class PopHolder extends ResourceHolder {
	PopHolder(byte type) {
		super(type);
	}

	@Override
	synchronized protected void onCreate() {
		acquire(new PopManager());
	}
}
