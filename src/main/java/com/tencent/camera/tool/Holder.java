/*
 * Single-method supplier behind ReferenceCache, its two getters and TimedCache.
 */
package com.tencent.camera.tool;

public abstract interface Holder
{
	Object get();
}
