/*
 * Shows the camera preview on a SurfaceView and drives the camera through CameraManager2 listener
 * callbacks. onFilterAttached wires in the shared camera manager and the sensor manager, and
 * onLayoutChanged opens the camera by cameraId. onFocusResult gets a success flag: on true it
 * starts the preview, and on false it launches UpdateService and finishes the activity. The
 * surface callbacks keep the surfaceHolder field current, and onPreviewStart and handleMessage
 * bind the camera to whatever it holds. previewState separates the first full start (0) from later
 * surface changes, after onFocusModeChanged has moved it to 1.
 */
package com.tencent.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valtetor.filter.BaseFilterTool;
import com.tencent.device.Logger;
import com.tencent.qqcamera.R;
import com.tencent.report.UpdateService;
import com.tencent.report.StatisticsReporter;

import java.io.IOException;

public class CameraPreviewView_Orignial extends CameraPreviewView implements
		SurfaceHolder.Callback {

	SurfaceView surfaceView;
	/**
	 * Null until surfaceCreated or surfaceChanged runs, and null again after surfaceDestroyed.
	 */
	SurfaceHolder surfaceHolder = null;

	public CameraPreviewView_Orignial(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Binds the manager's camera to the given holder. Any Throwable is swallowed, including one
	 * raised when getCamera() returns null, so callers go on to startPreview either way.
	 */
	private void bindPreviewDisplay(SurfaceHolder surfaceHolder) {
		try {
			cameraManager.getCamera().setPreviewDisplay(surfaceHolder);
		} catch (Throwable e) {

		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Rebinds the preview to the current surface. The running preview is stopped, the surface
		// type is set again, and the preview is restarted with the same flags onPreviewStart uses.
		// Nothing happens while no surface is held.
		case 112:
			if (surfaceHolder != null) {
				cameraManager.stopPreview();
				try {
					surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					cameraManager.setPreviewSurface(surfaceHolder);
					cameraManager.startPreview(false, true);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onFilterAttached(BaseFilterTool filter) {
		// Takes the shared CameraManager2 instance and registers this view as its listener before
		// anything else calls into the manager.
		cameraManager = CameraManager2.getInstance();
		cameraManager.setListener(this);
		sensorManager = (SensorManager) getContext().getSystemService(
				Context.SENSOR_SERVICE);
		this.filterTool = filter;

		onCaptureFailed();
	}

	@Override
	public void onPictureTaken(byte[] jpegData, int width,
			int height, Location location) {
		super.onPictureTaken(jpegData, width, height,
				location);

	}

	@Override
	public void onFocusResult(int focusResult, boolean success) {
		// A true flag tells the host, caches parameters and the camera id from the manager, then
		// starts the preview. A false flag shows a toast, sets StatisticsReporter.firstRunFlag,
		// starts UpdateService and finishes the hosting activity, so getContext() must be an
		// Activity for these casts.
		if (success) {
			if (filterHost != null)
				filterHost.onCameraReady();
			cameraParams = cameraManager.getParameters();
			this.cameraId = cameraManager.getCameraId();
			onPreviewStart();

		} else {
			Toast.makeText(getContext(), "打开相机硬件失败", 500).show();
			StatisticsReporter.firstRunFlag = true;
			Intent intent = new Intent();
			intent.setClass((Activity) getContext(), UpdateService.class);
			((Activity) getContext()).startService(intent);
			((Activity) getContext()).finish();
		}
	}

	@Override
	public void onFocusModeChanged(boolean success) {

		// On success the zoom is reset and previewState becomes 1, so later surfaceChanged calls
		// take the rotation branch instead of restarting the preview. The handler message sent
		// depends on initialized. On failure only secondRunFlag is set and UpdateService started;
		// unlike onFocusResult, the activity keeps running.
		if (success) {
			cameraManager.setZoom(0);
			previewState = 1;
			if (!initialized)
				handler.sendEmptyMessage(1002);
			else {
				handler.sendEmptyMessage(110);
			}

		} else {
			StatisticsReporter.secondRunFlag = true;
			Intent intent = new Intent();
			intent.setClass((Activity) getContext(), UpdateService.class);
			((Activity) getContext()).startService(intent);
		}

	}

	@Override
	public void onPreviewStart() {
		// Skipped while capture is blocked or before the manager holds a camera.
		if (captureBlocked || cameraManager.getCamera() == null)
			return;
		else {
			cameraManager.stopPreview();
			onCaptureFailed();
			Object[] logArgs = { "startPreview" };
			Logger.debug(this, logArgs);
			// Parameters go to the callback before openInner and are read again afterwards. That
			// way configurePreviewSize and the later steps work from the parameters as they stand
			// after openInner.
			cameraParams = cameraManager.getParameters();
			if (callback != null)
				callback.onParametersReady(cameraParams, cameraId);
			cameraManager.openInner(cameraParams);
			cameraParams = cameraManager.getParameters();
			this.configurePreviewSize();
			// Rotation comes from the front-camera setting when cameraId equals the front camera
			// id, and from the back-camera setting otherwise.
			setDeviceRotation(((Integer) PhotoSettings
					.getInstance()
					.getSetting(
							cameraId == CameraManager2.getFrontCameraId() ? PhotoSettings.frontPreviewRotationKey
									: PhotoSettings.backPreviewRotationKey))
					.intValue());
			// The display is bound before startPreview, because an Android camera only shows
			// frames on a surface set before the preview starts.
			bindPreviewDisplay(surfaceHolder);
			cameraManager.startPreview(false, true);
		}

	}

	@Override
	public void setPreviewDegree(int degree) {
		super.setPreviewDegree(degree);
		if (previewLayout != null)
			previewLayout.setGridVisible(degree != 0);
	}

	@Override
	void stopPreview() {
		super.stopPreview();
	}

	@Override
	public void onLayoutChanged() {
		// Acts only while the preview isn't ready. It clears captureBlocked, disables focus for
		// cameraId -1 and registers the sensor only when auto focus is on in settings. It
		// re-registers this listener before openCameraById so the open result comes back here.
		// startTimeMillis is read just before the first log, so each log shows milliseconds
		// elapsed since this call began.
		if (previewState == 0) {
			final long startTimeMillis = System.currentTimeMillis();
			captureBlocked = false;
			Object[] logArgs = { "mCameraPreview.onPreviewResume:"
					+ (System.currentTimeMillis() - startTimeMillis) };
			Logger.debug(this, logArgs);
			if (cameraId == -1)
				cameraManager.setFocusEnabled(false);
			if (((Boolean) PhotoSettings.getInstance().getSetting(
					PhotoSettings.autoFocusKey)).booleanValue())
				registerSensor();
			Logger.debug(this, "mCameraPreview.open before:"
					+ (System.currentTimeMillis() - startTimeMillis));
			cameraManager.setListener(this);
			cameraManager.openCameraById(cameraId);
			Logger.debug(this, "mCameraPreview.open after:"
					+ (System.currentTimeMillis() - startTimeMillis));
			setPendingFlag(false);
			Logger.debug(this, "onResume:"
					+ (System.currentTimeMillis() - startTimeMillis));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		previewLayout = (PreviewFrameLayout) findViewById(R.id.frame);
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.top_bar);
		previewLayout.setOverlayLayout(topLayout);

		pictureView = (ImageView) findViewById(R.id.image_saver_view);
		surfaceView = (SurfaceView) findViewById(R.id.camera_preview);
		// This local shadows the field, which stays null here until surfaceCreated or
		// surfaceChanged fills it.
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);// 设置Surface生命周期回调
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
		if (surfaceHolder.getSurface() == null) {
			Object[] logArgs = { "holder.getSurface() == null" };
			Logger.debug(this, logArgs);
		} else {
			this.surfaceHolder = surfaceHolder;
			if (captureBlocked
					|| ((Activity) this.getContext()).isFinishing())
				return;
			// With no preview yet (previewState 0) the preview is started in full. Afterwards only
			// the rotation is reapplied, and the camera is rebound while the holder reports it is
			// still creating the surface.
			if (previewState == 0)
				onPreviewStart();
			else {
				setDeviceRotation(((Integer) PhotoSettings
						.getInstance()
						.getSetting(
								cameraId == CameraManager2.getFrontCameraId() ? PhotoSettings.frontPreviewRotationKey
										: PhotoSettings.backPreviewRotationKey))
						.intValue());
				if (surfaceHolder.isCreating()) {
					bindPreviewDisplay(surfaceHolder);
				}

			}

		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.debug(this, "surfaceCreated");
		this.surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.debug(this, "surfaceDestroyed");
		// Clearing the holder turns the rebind branch in handleMessage into a no-op until a new
		// surface arrives.
		surfaceHolder = null;
		stopPreview();
	}

}
