/*
 * Reads the calling thread's CPU time into shared static fields and holds a global enabled flag.
 */
package com.tencent.util;

import android.os.SystemClock;

public class CameraConfig {
	
	public static boolean enabled = false;
	
	private static long startTime = 0L;
	private static long threadTime = 0L;
	
	/**
	 * Sets both fields to the same reading, so this becomes the new start mark.
	 */
	public static long markStart() {
		threadTime = SystemClock.currentThreadTimeMillis();
		startTime = threadTime;
		return threadTime;
	}
	
	public static long now() {
		threadTime = SystemClock.currentThreadTimeMillis();
		return threadTime;
	}
	
	/**
	 * Ignores both arguments and returns 0.
	 */
	public static int stub(Object object, String fmt) {
		return 0;
	}
}
