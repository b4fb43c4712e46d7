/*
 * Holder that, on creation, creates and caches one CommonRes unless a resource is already cached.
 */
package com.tencent.camera.res;

import com.tencent.camera.res.weather.CommonRes;

final class CommonHolder extends ResourceHolder {
	CommonHolder(byte type) {
		super(type);
	}

	@Override
	synchronized protected void onCreate() {
		acquire(new CommonRes());
	}
}
