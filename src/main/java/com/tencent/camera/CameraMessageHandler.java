/*
 * Turns numbered messages into calls on one shared CameraModule3 and its cameraController, run on
 * this handler's looper thread. Every case reads or writes that module's state, and codes not
 * listed are ignored. Message 5 reposts itself through camera.mHandler, making a polling loop.
 * Messages 8 and 16 attach a runnable or a dialog listener that calls back into the module through
 * this handler's camera field.
 */
package com.tencent.camera;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.WindowManager;

import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.qqcamera.R;

@SuppressLint("HandlerLeak")
class CameraMessageHandler extends Handler {
	final CameraModule3 camera;

	CameraMessageHandler(CameraModule3 camera) {
		this.camera = camera;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// Preview restarts first, and the flash reset follows only on phones whose property
			// asks for it.
			camera.cameraController.startPreview2(true);
			if (PhoneProperty.instance().isResetFlashModeAfterTakePic()) {
				camera.resetFlashMode();
			}
			break;
		}

		case 2: {
			camera.focusCenter();
			break;
		}

		case 3: {
			camera.cameraActivity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// The keep-screen-on flag is always cleared, but the paused dialog shows only when no
			// capture resume is pending and the module set needsPausedDialog.
			if (!camera.isCaptureResumePending && camera.needsPausedDialog) {
				camera.cameraActivity.showPausedDialog();
			}
			break;
		}

		case 4: {
			camera.cameraController.requestUpdate(0);
			break;
		}

		case 5: {
			int cameraId = ConcreteTimedCache.readCameraId(camera.cameraActivity);
			// Focus state is refreshed only when the stored camera id differs from the
			// controller's last one.
			if (cameraId != camera.cameraController.lastCameraId) {
				camera.cameraController.updateFocusState();
			}
			// If the last frame came 3000 ms ago, message 5 runs again 100 ms later. Once the gap
			// reaches 5000 ms the loop ends until something posts 5 again.
			if ((SystemClock.uptimeMillis() - camera.cameraController.getLastFrameTime()) < 5000L) {
				camera.mHandler.sendEmptyMessageDelayed(
						5, 100);
			}
			break;
		}

		case 6: {
			camera.showFocusHint();
			break;
		}

		case 7: {
			camera.reopenCamera();
			break;
		}

		// The end runnable is set before the animation starts, so stopFocusIndicator(0) runs when
		// it finishes. The cast throws if screenNail is not a CameraScreenNail.
		case 8: {
			((CameraScreenNail) camera.cameraActivity.screenNail)
					.setOnAnimEnd(new SwitchAnimEndRunnable(this));
			((CameraScreenNail) camera.cameraActivity.screenNail)
					.animateSwitchCamera();
			break;
		}

		case 9: {
			camera.updateZoomAndExposure();
			break;
		}

		case 10: {
			camera.cameraController.applyLocalSettings();
			camera.refreshPreviewParams();
			camera.cameraController.startFaceDetection(camera.faceRenderer);
			// Filter group visibility is handled only with the gallery disabled. It is shown only
			// when front filter isn't closed and no module is attached.
			if (!GalleryConfig.galleryEnabled) {
				if (!PhoneProperty.instance().isCloseFrontFilter()
						&& !camera.cameraActivity.isModuleAttached()) {
					camera.cameraUi.showFilterGroup();
				} else {
					camera.cameraUi.hideFilterGroup();
				}
			}

			break;
		}

		case 11: {
			// Cases 11 and 12 both drop the device reference, but they set different suspension
			// flags and show different toasts.
			camera.cameraController.cameraDevice = null;
			camera.isSuspended = true;
			ConcreteTimedCache.showErrorToast(camera.cameraActivity,
					R.string.cannot_connect_camera);
			break;
		}

		case 12: {
			camera.cameraController.cameraDevice = null;
			camera.isSuspendedByUser = true;
			ConcreteTimedCache.showErrorToast(camera.cameraActivity,
					R.string.camera_disabled);
			break;
		}

		case 13: {
			camera.initRenderers();
			break;
		}

		case 14: {
			camera.onStopPreview();
			break;
		}

		case 15: {
			// Same action as message 7.
			camera.reopenCamera();
			break;
		}

		case 16: {
			ConcreteTimedCache.showRetryDialog(
					new RetryDialogClickListener(this), camera.cameraActivity);
			break;
		}

		case 25: {
			if (camera.debugTextView != null) {
				// arg1 carries the frame rate, and the text is skipped when there is no debug
				// view.
				camera.debugTextView.setText("fps:" + msg.arg1);
			}
			break;
		}

		case 26: {
			// arg1 is passed as the zoom value.
			camera.onZoomChanged(msg.arg1);
			break;
		}

		case 29: {
			camera.startFocusAt();
			break;
		}

		case 31: {
			camera.tryFastShutter();
			break;
		}

		case 32: {
			camera.isShutterHeld = false;
			break;
		}

		case 9000: {
			camera.cameraController.setCancelPendingCapture();
			break;
		}

		case 10000: {
			camera.onCameraReady();
			break;
		}
		default:
			break;
		}
	}
}
