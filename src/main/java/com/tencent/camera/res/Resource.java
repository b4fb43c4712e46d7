/*
 * Base for held resources: onCreate runs before the resource is cached, and onRelease runs when it
 * is disposed.
 */
package com.tencent.camera.res;

public abstract class Resource {
	protected abstract void onCreate();

	protected abstract void onRelease();
}
