/*
 * Holder that, on creation, creates and caches one CommonCache unless a resource is already
 * cached.
 */
package com.tencent.camera.res;

import com.tencent.camera.res.location.CommonCache;

final class WeatherHolder extends ResourceHolder {
	WeatherHolder(byte type) {
		super(type);
	}

	@Override
	synchronized protected void onCreate() {
		acquire(new CommonCache());
	}
}
