/*
 * Abstract base for a camera preview module. It opens the camera on a CameraOpenThread, keeps a
 * cached Camera.Parameters, and writes sizes, scene, flash, white balance, focus, zoom and
 * exposure into it before pushing it to the device and starting the preview. startCamera and
 * reopenCamera choose the id and start the thread; connectCamera opens the device; startPreview2
 * applies every parameter group, calls the subclass's onPreviewReady, then starts the preview.
 * requestUpdate merges later changes as flag bits and applies them only when the controller allows
 * capture. closeCamera stops the open thread, the preview and face detection, then releases the
 * device.
 */
package com.tencent.camera;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.media.CameraProfile;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.SurfaceHolder;
import android.view.View;

import com.valtetor.filter.FilterManager;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.camera.tool.util.AppUtils;
import com.tencent.camera.ui.FaceRenderer;
import com.tencent.camera.ui.PreviewSurfaceView;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.qqcamera.R;
import com.tencent.util.CameraConfig;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class CameraModule2 implements BackPressListener,
		PictureSaveListener, IntPairFunction {
	/**
	 * Log tag used for the preview timing stub in onPreviewStarted.
	 */
	protected static String TAG = "CameraPreviewManager";

	/**
	 * Cleared by stopPreview once the device preview has been stopped.
	 */
	public boolean previewStarted = false;
	public boolean previewEnabled = true;

	CameraEventListener faceListener;
	public int pendingBarBackground = 0;

	double zoomRatio = 0;

	/**
	 * Macro focus applies only when both this and macroEnabled are true. That pair also suppresses
	 * the focus reset on resume and the focus-move callback.
	 */
	boolean macroFocusRequested = false;
	/**
	 * Exposure value passed to applyExposure during configureCamera. Outside light-meter mode it
	 * is read as -100..100; in light-meter mode it is passed to the device unchanged.
	 */
	int exposureCompensation = 0;
	long lastFrameTime;

	protected Handler mHandler;

	protected CameraModule3 controller;
	protected CameraActivity activity;

	protected int mScreenWidth;
	protected int mScreenHeight;

	int cameraId;

	/**
	 * Volatile, so a holder written on one thread is seen by onPreviewStarted on another.
	 */
	protected volatile SurfaceHolder surfaceHolder;

	/**
	 * deviceOrientation is the screen rotation and displayOrientation is the camera orientation
	 * for that rotation. facingOrientation is the same calculation for rotation 0.
	 */
	int deviceOrientation,facingOrientation,displayOrientation;
	/**
	 * When non-empty, this replaces the stored HDR, night and scene preferences, and it also lets
	 * the flash, white balance and focus settings be applied.
	 */
	String requestedSceneMode;
	
	protected PreviewSurfaceView previewView;
	protected int previewOffsetX,previewOffsetY,previewScrollX,previewScrollY;

	CameraProxy cameraDevice;
	/**
	 * Cached copy of the device parameters. Changes reach the camera only through
	 * cameraDevice.setParameters, and several steps re-read the copy afterwards.
	 */
	Camera.Parameters parameters;

	/**
	 * Guards face detection so the device is never started twice or stopped twice in a row.
	 */
	private boolean faceDetectionRunning = false;

	int errorCount;
	/**
	 * Written to the device by applyZoom whenever flag bit 2 is applied; reset to 0 on reopen.
	 */
	int zoomLevel;

	/**
	 * These capability flags are refreshed by updateCameraFeatures; each apply step skips its
	 * setting when its flag is false.
	 */
	protected boolean macroEnabled;
	protected boolean continuousAfSupported;

	private boolean awbLockSupported;

	private boolean aeLockSupported;

	boolean focusAreaSupported;

	private boolean meteringAreaSupported;

	/**
	 * 0 after stopping or release, 1 once the preview runs or resumes, 2 while autoFocus is
	 * requested.
	 */
	protected int previewState;
	/**
	 * Scene mode actually in use after configureCamera. When the wanted mode is unsupported, it
	 * falls back to the device's mode, or "auto" if that is null.
	 */
	String effectiveSceneMode;
	/**
	 * Flag bits waiting for applyParameters; requestUpdate ORs new requests into it.
	 */
	private int pendingUpdateFlags;

	/**
	 * Non-null while an open thread is in flight. onPreviewStarted and stopPreviewThread clear it,
	 * and reopenCamera starts a new thread only while it is null.
	 */
	CameraOpenThread previewThread;

	/**
	 * Registered on the device in startPreview2 and removed in releaseCamera.
	 */
	Camera.ErrorCallback errorCallback = new CameraErrorCallback(this);

	abstract int getLayoutType();

	public CameraModule2(CameraModule3 controller,
			CameraActivity activity, Handler handler) {
		this.controller = controller;
		this.activity = activity;
		this.mHandler = handler;
	}

	public void setSceneMode(String sceneMode) {
		this.requestedSceneMode = sceneMode;
	}

	public CameraProxy getCameraDevice() {
		return cameraDevice;
	}

	/**
	 * A saved id of -1 means nothing was stored, so the default id from the settings is used.
	 */
	private int findCameraId(CameraSettings settings) {
		int optCameraId = ConcreteTimedCache.getSavedCameraId(activity);
		if (optCameraId == -1) {
			optCameraId = CameraIdResolver.getDefaultCameraId(settings);
		}
		return optCameraId;
	}

	/**
	 * Without front-camera support, only the saved or default id is used. With it, the id of the
	 * previous mode wins first, and face-detect mode forces the front camera whenever more than
	 * one camera exists.
	 */
	public void startCamera(CameraSettings _settings) {
		if (!PhoneProperty.instance().isFrontCameraEnabled()) {
			cameraId = findCameraId(_settings);
		} else {
			if (activity.previousModeId != -1) {
				cameraId = activity.previousModeId;
			} else {
				cameraId = findCameraId(_settings);
			}
			if (activity.faceDetectEnabled) {
				if (CameraHolder.getInstance().getNumberOfCameras() > 1) {
					cameraId = CameraHolder.getInstance().getFrontCameraId();
				}
			}
		}

		previewThread = new CameraOpenThread(this);
		previewThread.start();
	}

	/**
	 * If opening throws, an error message is shown and cameraDevice and parameters keep their
	 * earlier values, which are null on a first open.
	 */
	public void connectCamera() {
		try {
			this.cameraDevice = ConcreteTimedCache.openCamera(this.activity, this.cameraId);
			this.parameters = this.cameraDevice.getParameters();
		} catch (CameraHardwareException e) {
			ConcreteTimedCache.showError(this.activity, R.string.cannot_connect_camera);
		} catch (CameraDisabledException e) {
			ConcreteTimedCache.showError(this.activity, R.string.camera_disabled);
		}
	}

	public void init(boolean startPreview) {
		if (controller.previewFrame != null) {
			controller.previewFrame.setSizeCallback(this);
		}
	}

	/**
	 * Focus areas also count as supported when the phone property forces them. If parameters are
	 * null, every feature is reported unsupported.
	 */
	void updateCameraFeatures() {
		if (this.parameters != null) {
			this.focusAreaSupported = ((ConcreteTimedCache.isFocusAreaSupported(parameters))
					|| (PhoneProperty.instance().isForceAreaFocus()));
			this.meteringAreaSupported = (ConcreteTimedCache
					.isMeteringAreaSupported(parameters));
			this.aeLockSupported = (ConcreteTimedCache.isAutoExposureLockSupported(parameters));
			this.awbLockSupported = (ConcreteTimedCache.isAutoWhiteBalanceLockSupported(parameters));
			this.continuousAfSupported = (ConcreteTimedCache
					.isContinuousFocusSupported(parameters));
		} else {
			this.focusAreaSupported = false;
			this.meteringAreaSupported = false;
			this.aeLockSupported = false;
			this.awbLockSupported = false;
			this.continuousAfSupported = false;
		}
	}

	/**
	 * Bit 1 sets frame rate and hints, bit 2 sets zoom, and bit 4 runs the full configureCamera;
	 * -1 sets every bit. All changes go to the device in one setParameters call, after which the
	 * controller gets the same flags. Parameters are fetched lazily if the cache is empty.
	 */
	protected void applyParameters(int flags) {
		if (parameters == null) {
			if (cameraDevice == null) {
				return;
			}
			parameters = cameraDevice.getParameters();
		}

		if (parameters != null) {
			if ((flags & 1) != 0) {
				applyPreviewFrameRate();
			}
			if ((flags & 2) != 0) {
				applyZoom();
			}
			if ((flags & 4) != 0) {
				configureCamera();
			}
			if (cameraDevice != null) {
				cameraDevice.setParameters(parameters);
			}
			this.controller.sendOrientationMessage(flags);
		}
	}

	/**
	 * Chooses the highest supported frame rate; for example, from [15, 24, 30] it picks 30. The
	 * recording hint is turned off, and video stabilization is switched off only when the device
	 * reports it as supported.
	 */
	private void applyPreviewFrameRate() {
		List<Integer> frameRates = parameters.getSupportedPreviewFrameRates();
		if (frameRates != null) {
			Integer max = Collections.max(frameRates);
			parameters.setPreviewFrameRate(max);
		}

		parameters.set("recording-hint", "false");
		String videoStabilizationSupported = parameters
				.get("video-stabilization-supported");

		if ("true".equals(videoStabilizationSupported)) {
			parameters.set("video-stabilization", "false");
		}
	}

	public void setCameraId(int cameraId) {
		this.cameraId = cameraId;
	}

	/**
	 * For any camera other than the front one, message 10000 is posted 150 ms after the push.
	 */
	public void syncParameters() {
		if (cameraDevice != null) {
			cameraDevice.setParameters(parameters);
		}
		if (!CameraHolder.isFrontCamera(cameraId)) {
			mHandler.sendEmptyMessageDelayed(10000, 150);
		}
	}

	private void applyZoom() {
		if (parameters.isZoomSupported()) {
			parameters.setZoom(this.zoomLevel);
		}
	}

	/**
	 * When supported, this releases any auto-exposure lock rather than setting one.
	 */
	@TargetApi(16)
	private void applyAutoExposureLock() {
		if (aeLockSupported) {
			parameters.setAutoExposureLock(false);
		}
	}

	/**
	 * When supported, this releases any white-balance lock.
	 */
	@TargetApi(16)
	private void applyAwbLock() {
		if (awbLockSupported) {
			parameters.setAutoWhiteBalanceLock(false);
		}
	}

	/**
	 * The focus manager supplies the areas; they are written only when the device supports focus
	 * areas.
	 */
	@TargetApi(14)
	void applyFocusAreas() {
		if (focusAreaSupported) {
			parameters.setFocusAreas(this.controller.focusManager
					.getFocusAreas());
		}
	}

	@TargetApi(14)
	private void applyMeteringAreas() {
		if (meteringAreaSupported) {
			parameters.setMeteringAreas(this.controller.focusManager
					.getMeteringAreas());
		}
	}

	// 查找宽高比与给定尺寸相同的第一个尺寸
	private Camera.Size findMatchingSize(Camera.Size size, List<Camera.Size> list) {
		// The ratios are compared with a 1e-9 tolerance. For example, picture 4000x3000 matches
		// preview 1440x1080 because both are 4:3. If nothing matches, the result is null.
		Iterator<Camera.Size> iterator = list.iterator();
		while (iterator.hasNext()) {
			Camera.Size candidate = iterator.next();
			if (Math.abs((double) candidate.width / candidate.height
					- (double) size.width / size.height) < 1e-9) {
				return candidate;
			}
		}
		return null;
	}

	private boolean sameWidth(Camera.Size s1, Camera.Size s2) {
		if (s1.width == s2.width) {
			return true;
		}
		return false;
	}

	/**
	 * The back camera uses PhotoSettings' own size list and a stored index. Every other camera
	 * scans the supported sizes, largest first, for one that has a preview of the same aspect
	 * ratio.
	 */
	private void configurePictureSize() {
		List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
		List<Camera.Size> previewSizes;
		
		if (pictureSizes != null) {
			previewSizes = parameters.getSupportedPreviewSizes();
			
			PhotoSettings.loadPictureSizes(pictureSizes);
			PhotoSettings.loadPreviewSizes(previewSizes);

			if (this.cameraId != CameraHolder.getInstance().getBackCameraId()) {

				// 按面积从大到小排序，优先选择有同宽高比预览尺寸的最大图片尺寸
				Collections.sort(pictureSizes, new AreaDescComparator(this));

				Camera.Size size = null;
				Camera.Size previewSize = null;
				// Picture sizes with no preview of the same ratio are skipped.
				for (int i = 0; i < pictureSizes.size(); i++) {
					Camera.Size pictureSize = pictureSizes.get(i);
					previewSize = findMatchingSize(pictureSize, previewSizes);
					if (previewSize == null) {
						continue;
					}

					// 排除高宽比（整数除法）为1或为0.5625的尺寸
					if (!(pictureSizes.size() > 1 && pictureSizes.get(i).height
							/ pictureSizes.get(i).width == 1)
							&& !(pictureSizes.size() > 1 && (float) pictureSizes
									.get(i).height
									/ pictureSizes.get(i).width == 0.5625F)) {
						// Without the equal-size property, the first size that passes, which is
						// the largest, is taken. With it, the scan keeps going and keeps the last
						// passing size whose width equals its matched preview, which is the
						// smallest by area.
						if (!PhoneProperty.instance()
								.isEqualPicAndPreviewSize()) {
							size = pictureSizes.get(i);
							break;
						} else {
							// 要求图片尺寸与预览尺寸一致时，选择与预览尺寸宽度相同的图片尺寸
							size = sameWidth(pictureSizes.get(i), previewSize) ? pictureSizes
									.get(i) : size;
						}
					}
				}

				// If no size qualifies, the device keeps its current picture size.
				if (size != null) {
					int width = size.width;
					int height = size.height;

					parameters.setPictureSize(width, height);
					com.tencent.common.DeviceInfo.getInstance().setPictureWidth(
							width);
					com.tencent.common.DeviceInfo.getInstance().setPictureHeight(
							height);
				}
			} else {
				PhotoSettings.getInstance().chooseBestPictureSize(
						AppUtils.getScreenWidth(activity),
						AppUtils.getScreenHeight(activity), 0, 0);
				int selectSize = (Integer) PhotoSettings.getInstance()
						.getSetting(PhotoSettings.rawSaveSizeKey);
				// A stored index beyond the list is reset to 0 and saved. For example, with 3
				// sizes and a stored index 5, index 0 is used.
				if (PhotoSettings.pictureSizes.size() > 0) {
					if (PhotoSettings.pictureSizes.size() <= selectSize) {
						selectSize = 0;
						PhotoSettings.getInstance().putSetting(
								PhotoSettings.rawSaveSizeKey, Integer.valueOf(0),
								false);
					}
					parameters.setPictureSize(
							PhotoSettings.pictureSizes.get(selectSize).width,
							PhotoSettings.pictureSizes.get(selectSize).height);
				}
			}
		}
	}

	/**
	 * The preview size is chosen to match the picture's aspect ratio, so configurePictureSize must
	 * run first.
	 */
	private void configurePreviewSize(Camera.Size pictureSize) {

		if (pictureSize != null) {
			List<Camera.Size> previewSizes = parameters
					.getSupportedPreviewSizes();
			// The camera-specific phone property "W*H", for example "1280*720", overrides the
			// chosen width and height by writing them into the returned Size object. A part that
			// is not a number makes Integer.valueOf throw NumberFormatException.
			Camera.Size mPreviewSize = ConcreteTimedCache.getOptimalPreviewSize(
					activity, previewSizes,
					(double) pictureSize.width / pictureSize.height);

			// 机型配置中指定的预览尺寸优先
			if (cameraId == CameraHolder.getInstance().getBackCameraId()) {
				String screenSize = PhoneProperty.instance()
						.getBackPreviewSize();
				if (screenSize != null && screenSize.length() > 0) {
					String[] sizes = screenSize.split("\\*");
					if (sizes != null && sizes.length == 2) {
						int width = Integer.valueOf(sizes[0]);
						int height = Integer.valueOf(sizes[1]);
						mPreviewSize.width = width;
						mPreviewSize.height = height;
					}
				}
			}

			if (cameraId == CameraHolder.getInstance().getFrontCameraId()) {
				String screenSize = PhoneProperty.instance()
						.getFrontPreviewSize();
				if (screenSize != null && screenSize.length() > 0) {
					String[] sizes = screenSize.split("\\*");
					if (sizes != null && sizes.length == 2) {
						int width = Integer.valueOf(sizes[0]);
						int height = Integer.valueOf(sizes[1]);
						mPreviewSize.width = width;
						mPreviewSize.height = height;
					}
				}
			}

			// The device is updated only when the size really changes. Parameters are then
			// re-read, and the old copy is kept if the device returns null.
			if (!this.parameters.getPreviewSize().equals(mPreviewSize)) {
				parameters.setPreviewSize(mPreviewSize.width,
						mPreviewSize.height);

				Camera.Parameters previousParameters = this.parameters;
				if (cameraDevice != null) {
					this.cameraDevice.setParameters(this.parameters);
					this.parameters = this.cameraDevice.getParameters();
				}
				if (this.parameters == null) {
					this.parameters = previousParameters;
				}
			}

			// The size is recorded in DeviceInfo whether or not it changed.
			com.tencent.common.DeviceInfo.getInstance().setCameraHeight(
					mPreviewSize.height);
			com.tencent.common.DeviceInfo.getInstance().setCameraWidth(
					mPreviewSize.width);
		}

	}

	/**
	 * Applies locks and areas first, then the picture size, then the preview size derived from it,
	 * then the screen metrics, preview area, scene, JPEG quality, exposure, flash, white balance
	 * and focus.
	 */
	private void configureCamera() {
		applyAutoExposureLock();
		applyAwbLock();
		applyFocusAreas();
		applyMeteringAreas();

		configurePictureSize();
		
		// FilterReleaseTask is posted to run 300 ms later on the handler.
		mHandler.postDelayed(new FilterReleaseTask(this), 300);

		configurePreviewSize(parameters.getPictureSize());

		Camera.Size previewSize = parameters.getPreviewSize();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		// The scroll offsets are reset before setPreviewSize so the subclass computes offsets from
		// zero. The focus manager then gets the preview area at those offsets.
		previewScrollX = 0;
		previewScrollY = 0;
		if (previewSize != null) {
			setPreviewSize(previewSize);

			controller.getFocusManager().setPreviewArea(previewOffsetX,previewOffsetY, previewSize.width,previewSize.height);

			activity.runOnUiThread(new PreviewSizeTask(this));
		}

		String flashMode = null;
		// With no requested scene, HDR on gives "hdr"; otherwise the phone's night property gives
		// "night"; otherwise the stored scene preference is used.
		if ((requestedSceneMode == null) || (requestedSceneMode.length() <= 0)) {
			String mHdr = this.controller.getSettingsStore().getString(
					"pref_camera_hdr_key",
					activity.getString(R.string.pref_camera_hdr_default));

			if (activity.getString(R.string.setting_on_value).equals(mHdr)) {
				effectiveSceneMode = "hdr";
			} else if(PhoneProperty.instance().isSceneModeNight()) {
				effectiveSceneMode = "night";
			}else{
				effectiveSceneMode = this.controller.getSettingsStore()
						.getString(
								"pref_camera_scenemode_key",
								activity.getString(R.string.pref_camera_scenemode_default));
			}
		} else {
			effectiveSceneMode = requestedSceneMode;
		}

		if ((parameters.getSupportedSceneModes() != null)
				&& (ConcreteTimedCache.isSupported(this.effectiveSceneMode,
						parameters.getSupportedSceneModes()))) {
			// A scene change is pushed right away and the parameters re-read, because the device
			// may change other values along with the scene. A null re-read keeps the previous
			// copy.
			if (!parameters.getSceneMode().equals(this.effectiveSceneMode)) {
				parameters.setSceneMode(this.effectiveSceneMode);
				Camera.Parameters previousParameters = this.parameters;
				cameraDevice.setParameters(parameters);
				parameters = cameraDevice.getParameters();
				if (parameters == null) {
					parameters = previousParameters;
				}
			}
		} else {
			effectiveSceneMode = parameters.getSceneMode();
			if (effectiveSceneMode == null)
				effectiveSceneMode = "auto";
		}

		// High-quality JPEG level for this camera; any exception is ignored, and only a positive
		// value is applied.
		if (GalleryConfig.supportsJpegQuality) {
			try {
				int compressQuality = CameraProfile.getJpegEncodingQualityParameter(cameraId,CameraProfile.QUALITY_HIGH);

				if (compressQuality > 0) {
					parameters.setJpegQuality(compressQuality);
				}
			} catch (Exception e) {
			}
		}

		applyExposure(this.exposureCompensation,
				this.controller.isLightMeterActive(), false);

		// Flash, white balance and an explicit focus mode are set only in "auto" scene or when a
		// scene was requested. Other scenes leave them to the device and only tell the focus
		// manager which mode is in use.
		if (("auto".equals(effectiveSceneMode))
				|| (requestedSceneMode != null)) {
			// The stored flash preference applies only when the activity supports flash and the
			// settings container exists and is hidden; otherwise the flash is "off".
			if (activity.flashSupported
					&& controller.getSettingContainer() != null
					&& controller.getSettingContainer().getVisibility() != View.VISIBLE) {
				flashMode = this.controller.getSettingsStore().getString(
						"pref_camera_flashmode_key",
						activity.getString(R.string.pref_camera_flashmode_default));
			} else {
				flashMode = "off";
			}

			if (ConcreteTimedCache.isSupported(flashMode,
					parameters.getSupportedFlashModes())) {
				parameters.setFlashMode(flashMode);
			} else{
				if(parameters.getFlashMode() == null){
					activity.getString(R.string.pref_camera_flashmode_no_flash);
				}
			}

			String whiteBalanceMode = this.controller.getSettingsStore()
					.getString(
							"pref_camera_whitebalance_key",
							activity.getString(R.string.pref_camera_whitebalance_default));
			if (ConcreteTimedCache.isSupported(whiteBalanceMode,
					parameters.getSupportedWhiteBalance())) {
				parameters.setWhiteBalance(whiteBalanceMode);
			} else {
				if(parameters.getWhiteBalance() == null){
				}
			}

			// In macro mode the focus manager's override is cleared and the device gets "macro" or
			// "auto"; otherwise the focus manager's mode is used.
			if (this.macroEnabled && this.macroFocusRequested) {
				this.controller.getFocusManager().overrideFocusMode(null);
				if (this.controller.getFocusManager().isMacroFocus()) {
					this.parameters.setFocusMode("macro");
				} else {
					this.parameters.setFocusMode("auto");
				}
			} else {
				this.controller.getFocusManager().overrideFocusMode(null);
				String focusMode = this.controller.getFocusManager()
						.getFocusMode();

				this.parameters.setFocusMode(focusMode);
			}

		} else {
			if (this.macroEnabled && this.macroFocusRequested) {
				this.controller.getFocusManager().overrideFocusMode(null);
				if (this.controller.getFocusManager().isMacroFocus()) {
					this.parameters.setFocusMode("macro");
				} else {
					this.parameters.setFocusMode("auto");
				}
			} else if (this.controller.getFocusManager().isMacroFocus()) {
				this.controller.getFocusManager().overrideFocusMode("macro");
			} else {
				this.controller.getFocusManager().overrideFocusMode(
						this.parameters.getFocusMode());
			}
		}
		// The focus-move callback is managed only outside macro mode and when continuous focus and
		// the platform callback are both supported.
		if ((!this.macroEnabled) || (!this.macroFocusRequested)) {
			if ((this.continuousAfSupported) && (GalleryConfig.supportsAutoFocusMoveCallback)) {
				applyAutoFocusMoveCallback();
			}
		}
	}

	/**
	 * The controller's sync lock is registered as the callback only in "continuous-picture" mode;
	 * any other mode removes it.
	 */
	@TargetApi(16)
	private void applyAutoFocusMoveCallback() {
		if ((cameraDevice != null) && (parameters != null)) {
			if (parameters.getFocusMode().equals("continuous-picture")) {
				cameraDevice
						.setAutoFocusMoveCallback((Camera.AutoFocusMoveCallback) controller
								.getSyncLock());
			} else
				cameraDevice.setAutoFocusMoveCallback(null);
		}
	}

	public Camera.Parameters getParameters() {
		return parameters;
	}

	public int getCameraId() {
		return this.cameraId;
	}

	public long getLastFrameTime() {
		return this.lastFrameTime;
	}

	/**
	 * The state becomes 2 even when no device is open.
	 */
	public void autoFocus(Camera.AutoFocusCallback autoFocusCallback) {
		if (cameraDevice != null) {
			cameraDevice.autoFocus(autoFocusCallback);
		}
		setPreviewState(2);
	}

	/**
	 * The controller restores the focus mode only when a device was there to cancel.
	 */
	public void cancelAutoFocus() {
		if (cameraDevice != null) {
			cameraDevice.cancelAutoFocus();
			controller.restoreFocusMode();
		}
	}

	/**
	 * The level is always stored, but it is pushed only through requestUpdate(2) while a device
	 * and parameters exist. Otherwise the next full apply picks it up.
	 */
	public void setZoomLevel(int level) {
		this.zoomLevel = level;

		if ((this.parameters != null) && (this.cameraDevice != null))
			requestUpdate(2);
	}

	public int getPreviewState() {
		return previewState;
	}

	// 能立即应用时直接应用，否则延迟重试
	public void requestUpdate(int flags) {
		// Flags merge across calls: bit 2 then bit 4 gives 6, applied together. With no device,
		// pending flags are discarded. When capture isn't allowed, message 4 is posted after 500
		// ms unless one is already queued, so retries don't stack.
		this.pendingUpdateFlags |= flags;

		if (cameraDevice == null) {
			this.pendingUpdateFlags = 0;
			return;
		}

		if (controller.canStartCapture()) {
			this.applyParameters(this.pendingUpdateFlags);
			this.pendingUpdateFlags = 0;
		} else if (!mHandler.hasMessages(4)) {
			mHandler.sendEmptyMessageDelayed(4, 500);
		}
	}

	/**
	 * The focus reset is skipped in macro mode so the macro setup survives the resume. After that
	 * come the preview start with full parameters, face detection, and the zoom and exposure
	 * refresh.
	 */
	protected void resumeCamera() {
		if ((!this.macroEnabled) || (!this.macroFocusRequested)) {
			this.controller.getFocusManager().resetFocus();
		}

		if (this.controller != null)
			this.controller.setOrientationHint(this.cameraId);

		this.startPreview2(true);
		this.setPreviewState(1);

		startFaceDetection(controller.getFaceRenderer());
		this.controller.updateZoomAndExposure();
	}

	/**
	 * join blocks until the open thread ends after cancel. If interrupted, the field stays set and
	 * the state unchanged.
	 */
	private void stopPreviewThread() {
		try {
			if (previewThread != null) {
				previewThread.cancel();
				previewThread.join();
				this.previewThread = null;
				this.setPreviewState(1);
			}
		} catch (InterruptedException e) {
		}
	}

	/**
	 * While the lens filter is active, a running preview is not stopped first. Continuous-picture
	 * focus is restarted unless a long shutter is pending. The preview starts sync or async
	 * depending on the phone property.
	 */
	void startPreview2(boolean applyParams) {
		if (cameraDevice != null) {
			cameraDevice.setErrorCallback(errorCallback);

			if ((previewState != 0)
					&& !isLensFilterActive())
			{
				stopPreview();
			}
			updateDisplayOrientation();
			if (!controller.isShutterPendingLong()) {
				if (controller.getFocusManager() != null
						&& "continuous-picture".equals(controller
								.getFocusManager().getFocusMode())) {
					cameraDevice.cancelAutoFocus();
					controller.getFocusManager().startAutoFocus(0);
				}
			}

			// With true, every flag group is applied (-1) before onPreviewReady and the preview
			// start.
			if ((applyParams)) {

				applyParameters(-1);

			}

			onPreviewReady();

			if (this.faceListener != null) {
				this.faceListener.setOrientation(this.exposureCompensation);
			}
			
			// Tells FilterManager whether the back camera is in use before frames arrive.
			if (!CameraHolder.isFrontCamera(cameraId)) {
				FilterManager.setBackCamera(true);
			} else {
				FilterManager.setBackCamera(false);
			}
			if (PhoneProperty.instance().isStartPreviewSync()) {
				cameraDevice.startPreviewSync(this);
			} else {
				cameraDevice.startPreviewAsync(this);
			}

			controller.getFocusManager().onPreviewStarted();
			// Macro mode autofocuses after 200 ms, then repeats every 18000 ms while a dialog
			// shows and every 200 ms otherwise.
			if (macroEnabled && macroFocusRequested) {
				if (controller.isDialogShowing()) {
					controller.getFocusManager().autoFocusWithDelay(200);
					controller.getFocusManager().setFocusInterval(18000);
				} else {
					controller.getFocusManager().autoFocusWithDelay(200);
					controller.getFocusManager().setFocusInterval(200);
				}
			}
		}
	}

	/**
	 * Clears the open-thread reference so reopenCamera may start a new one. The preview display is
	 * set again unless the config or the phone forbids repeating it.
	 */
	public void onPreviewStarted() {
		this.previewThread = null;
		CameraConfig.stub(TAG,
				"Start Preview Done Time - " + CameraConfig.now());
		setPreviewState(1);

		if (!GalleryConfig.skipPreviewDisplayReset
				&& !PhoneProperty.instance()
						.isCannotRepeatSetPreviewDisplay()) {
			cameraDevice.setPreviewDisplay(surfaceHolder);
		}
	}

	abstract void onPreviewReady();

	public void applyLocalSettings() {
		ExposureMetering.initCameraParams(activity, parameters);
		if (this.cameraDevice != null) {
			cameraDevice.setParameters(parameters);
		}
	}

	/**
	 * Only state 1 has a side effect: it enables the focus view.
	 */
	public void setPreviewState(int newState) {
		this.previewState = newState;
		switch (newState) {
		case 1:
			this.controller.enableFocusView();

			break;
		default:
			break;
		}
	}

	/**
	 * The device is stopped only when the preview is not already in state 0. Face detection, the
	 * state reset and the focus manager notice happen every time.
	 */
	protected void stopPreview() {

		if (this.cameraDevice != null
				&& this.previewState != 0) {
			this.cameraDevice.stopPreview();
			this.previewStarted = false;

		}

		stopFaceDetection(controller.getFaceRenderer());
		setPreviewState(0);

		if (this.controller.getFocusManager() != null)
			this.controller.getFocusManager().onPreviewStopped();
	}

	/**
	 * The extra rotation is added modulo 360; for example, an orientation of 90 plus a rotation of
	 * 270 gives 0. If setting it throws and the phone property is set, the preview is stopped, the
	 * orientation set again, and the preview restarted.
	 */
	public void setDisplayOrientation(int rotation) {
		deviceOrientation = ConcreteTimedCache.getDisplayRotation(activity);

		displayOrientation = ConcreteTimedCache
				.getDisplayOrientation(deviceOrientation, this.cameraId);

		facingOrientation = ConcreteTimedCache.getDisplayOrientation(0, this.cameraId);

		int displayRotation = (displayOrientation + rotation) % 360;

		if (cameraDevice != null) {
			try {
				cameraDevice.getCamera().setDisplayOrientation(displayRotation);
			} catch (Exception e) {
				if (PhoneProperty.instance()
						.isOpenOrientationCorrectBelow14()) {
					cameraDevice.getCamera().stopPreview();
					cameraDevice.getCamera().setDisplayOrientation(displayRotation);
					cameraDevice.getCamera().startPreview();
				}
				e.printStackTrace();
			}
		}
		if (controller.getFocusManager() != null) {
			controller.getFocusManager().setDisplayOrientation(
					displayRotation);
		}
		if (activity.getOrientationListener() != null) {
			activity.getOrientationListener().onOrientationChanged();
		}
	}

	/**
	 * A nonzero override from ConcreteTimedCache replaces the computed value modulo 360; for
	 * example, 450 becomes 90.
	 */
	void updateDisplayOrientation() {
		deviceOrientation = ConcreteTimedCache.getDisplayRotation(activity);

		int hardCode = ConcreteTimedCache.getOrientationOverride(cameraId);

		if (hardCode != 0) {
			displayOrientation = hardCode % 360;
		} else {
			displayOrientation = ConcreteTimedCache
					.getDisplayOrientation(deviceOrientation, cameraId);
		}

		facingOrientation = ConcreteTimedCache.getDisplayOrientation(0, cameraId);

		if (this.controller.getFocusManager() != null)
			this.controller.getFocusManager().setDisplayOrientation(
					displayOrientation);

		if (activity.getOrientationListener() == null) {
			return;
		}

		// The camera open thread calls this too: the listener turns views, so it runs on the UI thread.
		activity.runOnUiThread(activity.getOrientationListener()::onOrientationChanged);
	}

	/**
	 * Callbacks are detached from the device before CameraHolder releases it. The reference is
	 * then cleared, so isCameraClosed reports true.
	 */
	@TargetApi(14)
	void releaseCamera() {
		stopFaceDetection(controller.getFaceRenderer());

		if (cameraDevice != null) {
			if (PhoneProperty.instance()
					.isCloseAutoFocusBeforeRelease()) {
				cameraDevice.cancelAutoFocus();
			}
			cameraDevice.setPreviewCallback(null);

			cameraDevice.setZoomChangeListener(null);
			if (GalleryConfig.supportsFaceDetection) {
				cameraDevice.setFaceDetectionListener(null);
			}
			cameraDevice.setErrorCallback(null);
		}

		CameraHolder.getInstance().release();
		this.cameraDevice = null;
		setPreviewState(0);

		if (this.controller.getFocusManager() != null)
			this.controller.getFocusManager().onCameraReleased();
	}

	void onCameraOpening() {
	}

	void onCameraClosing() {
	 
	}

	/**
	 * Runs only when the platform supports it, it is not already running, parameters and a
	 * FaceRenderer exist, the camera is the front one, and the device reports at least one
	 * detectable face. Any other case clears the renderer and returns.
	 */
	@TargetApi(14)
	public void startFaceDetection(FaceRenderer fd) {

		if (!GalleryConfig.supportsFaceDetection) {
			return;
		}

		if (faceDetectionRunning) {
			return;
		}

		if (faceListener != null) {
			faceListener.setFocusArea(null);
		}

		if ((parameters == null) || (fd == null)
				|| !CameraHolder.isFrontCamera(cameraId)) {
			if (fd != null) {
				fd.clear();
			}
			return;
		}

		if (parameters.getMaxNumDetectedFaces() <= 0) {
			return;
		}

		faceDetectionRunning = true;
		fd.clear();
		fd.setVisible(true);
		fd.setDisplayOrientation(this.displayOrientation);
		// Front faces are drawn mirrored.
		boolean mirror = CameraHolder.getInstance().getCameraInfos()[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

		fd.setMirror(mirror);
		fd.resume();
		// The controller receives face rectangles only when the phone uses front metering.
		if (PhoneProperty.instance().isUseFrontMetering()) {
			fd.setFaceRectCallback(controller);
		}
		cameraDevice.setFaceDetectionListener(new FaceDetectionAdapter(this, fd));
		cameraDevice.startFaceDetection();
	}

	/**
	 * The running flag is cleared before the remaining checks, so a later start is allowed even if
	 * this returns early.
	 */
	@TargetApi(14)
	public void stopFaceDetection(FaceRenderer fd) {
		if (!GalleryConfig.supportsFaceDetection) {
			return;
		}

		if (faceListener != null) {
			faceListener.setFocusArea(null);
		}

		if (!faceDetectionRunning) {
			return;
		}

		faceDetectionRunning = false;

		if (parameters.getMaxNumDetectedFaces() <= 0) {
			return;
		}

		if (cameraDevice == null) {
			return;
		}

		cameraDevice.setFaceDetectionListener(null);
		cameraDevice.stopFaceDetection();
		if (fd != null) {
			fd.clear();
			fd.setVisible(false);
		}
	}

	public boolean isCameraClosed() {
		return cameraDevice == null;
	}

	/**
	 * Outside light-meter mode, exposure in -100..100 is mapped linearly onto the compensation
	 * range and snapped down to the step. Example: range -12..12, step 1, exposure 50 gives shifted=150,
	 * floor(150*24/200)=18, and 18-12=6.
	 */
	void applyExposure(int exposure, boolean lightMeter, boolean forceUpdate) {
		// Returns without change when no device or parameters exist, when both limits are 0, or
		// when the step is not positive. A positive phone maximum replaces the device range with
		// ±maximum.
		if (!lightMeter) {
			if ((cameraDevice == null) || (parameters == null))
				return;

			int minExposure;
			int maxExposure;

			int maxPref = PhoneProperty.instance()
					.getMaxExposureCompensation();

			if (maxPref > 0) {
				maxExposure = maxPref;
				minExposure = -maxExposure;
			} else {
				maxExposure = this.parameters
						.getMaxExposureCompensation();
				minExposure = this.parameters
						.getMinExposureCompensation();
			}

			if ((maxExposure == 0) && (minExposure == 0)) {
				return;
			}

			float step = this.parameters.getExposureCompensationStep();

			if (step <= 0.0F)
				return;

			// 将 -100..100 映射到曝光补偿范围，并按步长取整
			int shifted = 100 + exposure;
			int value = (int) FloatMath
					.floor(shifted * (maxExposure - minExposure) / 200 / step);

			// The result is clamped to the range after scaling back by the step.
			value = (int) (step * value) + minExposure;

			if (value < minExposure) {
				value = minExposure;
			}
			if (value > maxExposure) {
				value = maxExposure;
			}
			this.parameters.setExposureCompensation(value);
		} else {

			this.parameters.setExposureCompensation(exposure);
		}
		// Only forceUpdate pushes the value at once; otherwise a later setParameters carries it.
		if (forceUpdate)
			this.cameraDevice.setParameters(this.parameters);
	}

	/**
	 * Zoom and error count are reset. A new open thread starts only when the preview is stopped
	 * and none is running, so repeated calls don't open twice.
	 */
	public void reopenCamera() {
		this.errorCount = 0;
		this.zoomLevel = 0;

		if ((this.previewState == 0)
				&& (this.previewThread == null)) {
			this.controller.resetExposureSetting();
			this.previewThread = new CameraOpenThread(this);
			this.previewThread.start();
		}
	}

	/**
	 * The open thread is stopped first so it cannot reopen during release. A pending mode switch
	 * delays the holder's release by 1000 ms. Focus is cancelled only if a preview ran.
	 */
	public void closeCamera() {
		stopPreviewThread();
		if (cameraDevice != null && activity.shouldDelayRelease() && ActivityBase.hasPendingSwitch()) {
			ActivityBase.clearPendingSwitch();
			CameraHolder.getInstance().setReleaseDelay(1000);
		}
		if (cameraDevice != null) {
			if (previewState != 0)
				cameraDevice.cancelAutoFocus();
		}

		stopPreview();
		releaseCamera();
		onCameraRelease();
	}

	abstract void onCameraRelease();

	/**
	 * The cached parameters are pushed first so the capture uses the latest settings. With the
	 * sound setting off, no shutter callback is passed.
	 */
	void takePicture(Camera.ShutterCallback shutterCallback,
			Camera.PictureCallback rawPicture,
			Camera.PictureCallback jpegPicture,
			Camera.PictureCallback postViewPicture) {
		cameraDevice.setParameters(parameters);

		boolean soundMode = ((Boolean) PhotoSettings.getInstance()
				.getSetting(PhotoSettings.soundSettingKey)).booleanValue();
		if (!soundMode) {
			cameraDevice.takePicture(null, rawPicture, jpegPicture, postViewPicture,
					previewState, this.controller.getFocusManager().getFocusState());
		} else {
			cameraDevice.takePicture(shutterCallback, rawPicture, jpegPicture,
					postViewPicture, previewState, this.controller
							.getFocusManager().getFocusState());
		}
	}

	/**
	 * Forwards the thumbnail to the controller.
	 */
	@Override
	public void onThumbnail(Bitmap thumbnail) {
		this.controller.onCaptureThumbnail(thumbnail);
	}

	@Override
	public void onPictureProcessed(Bitmap oriBitmap, byte[] jpeg, Location loc,
			SaveTask en) {
		this.controller.onPictureWithRequest(oriBitmap, jpeg, loc, en);
	}

	/**
	 * The save progress is passed to the controller as a delayed message.
	 */
	@Override
	public void onProgress(int progress) {
		this.controller.sendDelayedMessage(progress);
	}

	public void onCameraPause() {
		
	}

	public void onCameraResume() {
		
	}

	/**
	 * Reports the finished focus to the controller.
	 */
	public void onAutoFocusDone() {
		this.controller.onFocusFinished();
	}

	public void onFocusStart() {
	}

	public void onFocusEnd() {
	}

	public void onViewLayout(View view, int x, int y) {

	}

    protected boolean setOriginalPreview(boolean isRecording) {
        return false;
    }

	public void onFocusChanged() {

	}

	/**
	 * True only when the current filter is the lens filter and the phone supports it.
	 */
	protected boolean isLensFilterActive() {
		return controller.cameraUi.getCurrentFilter().equals(FilterManager.lensFilter)
				&& PhoneProperty.instance().isSupport9100g();
	}

	abstract void setDrawAssistLine(boolean isGyrStablePano);

	abstract void setPreviewSize(Camera.Size previewSize);

	/** The camera the focus manager was last set up for (-1: none yet). */
	int lastCameraId = -1;

	/** Sets the focus manager up for the camera the activity asks for: its parameters and mirror. */
	void updateFocusState() {
		// The id is read from the activity, not from cameraId, and it decides whether focus
		// coordinates are mirrored.
		lastCameraId = ConcreteTimedCache.readCameraId(activity);
		FocusManager focusManager = controller.getFocusManager();
		if (focusManager != null) {
			focusManager.setParameters(parameters);
			focusManager.setMirror(CameraHolder.isFrontCamera(lastCameraId));
		}
	}

	/** Message 9000: a capture that waits is dropped and the preview comes back. */
	void setCancelPendingCapture() {
		controller.restorePreviewAfterCapture();
	}
}
