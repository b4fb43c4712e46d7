package com.tencent.camera.res.job;

import android.os.Handler;
import android.os.Looper;

/**
 * Saves a value with its expiry time apart from the caller: creating one posts perform(param) to
 * the main thread, where it runs after the constructor has returned.
 */
public abstract class ExpiringSaver implements Runnable {
	private final Object param;

	public ExpiringSaver(Object param) {
		this.param = param;
		new Handler(Looper.getMainLooper()).post(this);
	}

	@Override
	public final void run() {
		perform(param);
	}

	protected abstract void perform(Object param);
}
