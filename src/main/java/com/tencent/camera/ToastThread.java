/*
 * Shows a long toast from a background thread: it prepares a Looper because Toast needs one, then
 * loops until the process is killed.
 */
package com.tencent.camera;

import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread {
	final CameraEnvironment crashHandler;
	final int toastResId;

	ToastThread(CameraEnvironment crashHandler, int toastResId) {
		super();
		this.crashHandler = crashHandler;
		this.toastResId = toastResId;
	}

	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.appContext, toastResId, Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
