package com.tencent.camera.tool.util;

import java.lang.ref.WeakReference;

public class WeakRefUtil {
	
	/**
	 * @return null if object is null, otherwise a WeakReference containing object
	 */
	public static final WeakReference toWeakReference(Object object) {
		return object == null ? null : new WeakReference(object);
	}
}
