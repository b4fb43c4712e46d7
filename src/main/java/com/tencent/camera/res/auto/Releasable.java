/*
 * Lets tasks ask whether their owner has already been released.
 */
package com.tencent.camera.res.auto;

public interface Releasable {
	boolean isReleased();
}
