/*
 * Crash-report listener that repeats CameraEnvironment's crash handling through its
 * handleException, but never shows a toast or kills the process itself.
 */
package com.tencent.camera;

import com.tencent.feedback.eup.CrashHandleListener;

class CrashListener implements CrashHandleListener {
	final CameraEnvironment handler;

	CrashListener(CameraEnvironment handler) {
		this.handler = handler;
	}

	@Override
	public void onCrashHappen(Thread thread, Throwable ex) {

	}

	@Override
	public byte[] getCrashExtraData() {
		// No extra data or message is attached to reports.
		return null;
	}

	@Override
	public String getCrashExtraMessage() {
		return null;
	}

	/**
	 * Returns true only when no handler case accepted the exception, including when stopping perf
	 * tracking or releasing the camera threw; returns false when handleException accepted it.
	 */
	@Override
	public boolean onCrashFinished(Thread thread, Throwable ex) {
		if (ex != null) {
			ex.printStackTrace();
		}
		boolean handled = false;

		try {
			// 现在立即停止Perf收集
			PerfTracker.peekInstance().stop();
			CameraHolder.getInstance().release();
			{
				if (ex != null) {

					if (ex instanceof MyCamExceptipon) {
						MyCamExceptipon ce = (MyCamExceptipon) ex;
						handled = handler.handleException(ce);
					}
					if ((ex instanceof IllegalArgumentException)) {
						if (((IllegalArgumentException) ex).getMessage() != null)
							if (((IllegalArgumentException) ex).getMessage().equals("No configs match configSpec")) {
								// Same rewrap as in CameraEnvironment: this exact message becomes
								// error 30006.
								MyCamExceptipon ce = new MyCamExceptipon(MyCamExceptipon.UNSUPPORT_GLES_20, new CameraHardwareException(ex));
								handled = handler.handleException(ce);
							}
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			handled = false;
		}
		return !handled;
	}

	@Override
	public void onNativeCrash(int sig, int code, String msg) {
	}
}
