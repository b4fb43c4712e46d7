/*
 * Dispatches main-thread messages to the photo module by their what code: preview restart on
 * rotation change, paused dialog, resume, shutter re-enable, status update, camera-switch
 * animation, cover hiding, state reset and capture confirmation. Unknown codes do nothing. Code 3
 * reposts itself, so it forms a poll loop bounded by the module's startTime.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import com.tencent.camera.tool.ConcreteTimedCache;

class MainMessageHandler extends Handler {
	
	final PhotoModule module;

	MainMessageHandler(PhotoModule module) {
		this.module = module;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// Restart the preview when the display rotation changed, polling for up to 5 seconds.
			if (ConcreteTimedCache.getDisplayRotation(module.activity) != module.openedCameraId
					&& !module.isPaused && !module.switchingCamera && module.parameters != null) {
				module.startPreview();
			}
			// For example, a check made 4950 ms after start schedules one more 100 ms later, and
			// that one stops the loop.
			if (SystemClock.uptimeMillis() - module.startTime < 5000L) {
				module.mHandler.sendEmptyMessageDelayed(3, 100L);
			}
			break;

		case 4:
			// The keep-screen-on window flag is cleared before the paused dialog shows.
			module.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			module.activity.showPausedDialog();
			break;

		case 5:
			module.resumeCamera();
			break;

		case 6:
			module.shutterButton.setEnabled(true);
			break;

		case 8:
			module.updateStatus();
			break;

		case 9:
			((CameraScreenNail) module.activity.screenNail).animateSwitchCamera();
			// Clearing the flag lets code 3 restart the preview on rotation again.
			module.switchingCamera = false;
			break;

		case 10:
			module.coverView.setVisibility(View.GONE);
			break;

		case 11:
			module.resetState();
			break;

		case 12:
			module.resetState();
			module.resumePending = false;
			module.resetState();
			break;

		case 13:
			// Confirming the dialog comes back into module.confirmCapture through
			// CaptureDialogOkListener.
			ConcreteTimedCache.showConfirmDialog(new CaptureDialogOkListener(this), module.activity);
			break;

		default:
			break;
		}
	}
}
