/*
 * Handles uncaught exceptions for the camera app: every crash stops performance tracking, releases
 * the camera and is mapped to an error id. Known ids get a saved device flag, a toast, and a
 * dialog on its own Looper thread, whose callbacks either restart CameraStatusService or just kill
 * the process. Unmatched crashes get a generic toast and a kill after two seconds. init supplies
 * the Activity context for dialogs, and attach supplies the application context for everything
 * else.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.qqcamera.R;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

public class CameraEnvironment implements Thread.UncaughtExceptionHandler {

	/**
	 * Created at class load, so getInstance never returns null and all callers share one handler
	 * and its contexts.
	 */
	private static CameraEnvironment instance = new CameraEnvironment();
	private Map extras = new HashMap();
	/**
	 * Set by init; AlertDialogThread shows nothing while it is null.
	 */
	Context dialogContext;
	/**
	 * Set by attach and used for toasts, saved preferences and starting the service, so attach
	 * must run before a crash is handled.
	 */
	Context appContext;
	private DateFormat dateFormat = null;
	/** 错误上报监听 */
	private CrashHandleListener crashListener = new CrashListener(this);

	private CameraEnvironment() {
	}

	public static CameraEnvironment getInstance() {
		return instance;
	}

	/**
	 * 额外处理、需要Activity提供显示对话框的Context
	 * 
	 * @param dialogContext
	 */
	public void init(Context dialogContext) {
		this.dialogContext = dialogContext;
	}

	/**
	 * 处理异常错误
	 * 
	 * @param appContext
	 */
	public void attach(Context appContext) {
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.appContext = appContext;
	}

	public void initCrashReport(Context context) {
		long startTime = System.currentTimeMillis();
		CrashReport.initCrashReport(context, crashListener, null, true, null, 0);
		long elapsed = System.currentTimeMillis() - startTime;
	}

	public void uncaughtException(Thread thread, Throwable ex) {

		if (ex != null) {
			ex.printStackTrace();
		}
		// Only a true result from handleException keeps the process alive; the dialog callbacks
		// then end it.
		boolean handled = false;

		try {
			// 现在立即停止Perf收集
			PerfTracker.peekInstance().stop();
			// If stopping perf tracking or releasing the camera throws, the catch below forces the
			// generic toast-and-kill path.
			CameraHolder.getInstance().release();
			{
				if (ex != null) {

					if (ex instanceof MyCamExceptipon)
						handled = handleException((MyCamExceptipon) ex);
					// This exact message is rewrapped as error 30006, so it gets the same toast
					// and dialog as that id.
					if ((ex instanceof IllegalArgumentException)) {
						if (((IllegalArgumentException) ex).getMessage() != null)
							if (((IllegalArgumentException) ex).getMessage().equals("No configs match configSpec")) {
								MyCamExceptipon ce = new MyCamExceptipon(MyCamExceptipon.UNSUPPORT_GLES_20, new CameraHardwareException(ex));
								handled = handleException(ce);
							}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			handled = false;
		}
		if (!handled) {
			showToast(R.string.camera_hardware_exception);
			// The toast runs on its own thread, so this thread waits 2000 ms to let it show before
			// the process dies.
			killAfterDelay(2000);
		}

	}

	/**
	 * Returns true when the id has a case with a dialog and false for null or an unknown id. 30003
	 * does nothing and 30001 only saves a flag; both return false so the process is still ended.
	 */
	final boolean handleException(MyCamExceptipon ce) {
		boolean ret = true;
		if (ce != null) {
			switch (ce.mErrorID) {
			case MyCamExceptipon.LOW_FPS:
				PhoneProperty.instance().setCloseFrontFilter(true);
				DeviceConfig.savePreferenceString(appContext, "closeFrontFilter", "true");
				ret = false;
				break;
			// Open GL error
			case MyCamExceptipon.GL_ERROR:
				showToast(R.string.camera_hardware_glerror);
				showDialog(R.string.camera_exception, R.string.camera_hardware_exception, R.string.exception_restart_app, R.string.exception_exit_app,
						new RestartServiceExitAction(this));
				break;
			case MyCamExceptipon.BLURRED_SCREEN:
				ret = false;
				break;
			// No break: 30004 falls through to the restart-device handling shared with 30005,
			// 30009 and 30010.
			case MyCamExceptipon.CAMERADEVICE_CRASH:

			case MyCamExceptipon.CAMERADEVICE_FAIL_CONNECT:
			case MyCamExceptipon.CAMERA_PREVIEW_DISPLAY_FAIL:
			case MyCamExceptipon.CAMERA_PREVIEW_START_FAIL:

				showToast(R.string.restart_device);
				showDialog(R.string.camera_exception, R.string.restart_device, R.string.exit_app, 0, new RestartDeviceExitAction(this));
				break;
			// 不支持OpenGL2.0
			case MyCamExceptipon.UNSUPPORT_GLES_20:
				showToast(R.string.camera_hardware_notsupportopengl20);
				showDialog(R.string.camera_exception, R.string.camera_hardware_notsupportopengl20, R.string.exit_app, 0,
						new NotSupportedGlExitAction(this));
				break;
			case MyCamExceptipon.INITEGL_ERROR:
				showToast(R.string.camera_hardware_glerror);
				PhoneProperty.instance().setNotUseSurfaceTexture(true);
				FilterRecordPrefs.getInstance().putString("notUseSurfaceTexture", "true");
				FilterRecordPrefs.getInstance().save();
				showDialog(R.string.camera_exception, R.string.camera_hardware_exception, R.string.exception_restart_app, R.string.exception_exit_app,
						new RestartServiceExitAltAction(this));
				break;
			default:
				ret = false;
				break;
			}
		} else
			ret = false;
		return ret;
	}

	final void restartService() {
		Intent intent = new Intent(appContext, CameraStatusService.class);
		intent.putExtra("appstart_result", 2003);
		appContext.startService(intent);
	}

	private void showToast(int toastResId) {
		try {
			new ToastThread(this, toastResId).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An interrupt only cuts the wait short; the process is still killed, with System.exit
	 * following killProcess.
	 */
	final void killAfterDelay(long delay) {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
		}

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}

	private void showDialog(int titleResId, int msgResId, int posButtonResId, int negButtonResId, DialogCallback callback) {
		new AlertDialogThread(this, callback, titleResId, msgResId, posButtonResId, negButtonResId).start();
	}
}
