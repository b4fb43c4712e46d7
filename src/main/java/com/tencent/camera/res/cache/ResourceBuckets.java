/*
 * Holds a fixed set of 32 registries, which onCreate creates and onRelease empties; getBucket
 * accepts indexes 0 to 31 and fails on any other index or before onCreate.
 */
package com.tencent.camera.res.cache;

import com.tencent.camera.res.Resource;

public class ResourceBuckets extends Resource {
	private ResourceRegistry[] buckets;

	public ResourceRegistry getBucket(int index) {
		return buckets[index];
	}

	@Override
	protected void onCreate() {
		buckets = new ResourceRegistry[32];
		for (int i = 0; i < 32; i++) {
			buckets[i] = new ResourceRegistry();
		}
	}

	@Override
	protected void onRelease() {
		for (int i = 0; i < 32; i++) {
			buckets[i].clear();
		}
	}
}
