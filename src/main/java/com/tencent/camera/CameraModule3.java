package com.tencent.camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.res.info.NoteInfo;
import com.tencent.camera.res.info.WeatherInfo;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.camera.tool.util.BaseReferenceCache;
import com.tencent.camera.ui.ExposureRenderer;
import com.tencent.camera.ui.FaceRenderer;
import com.tencent.camera.ui.FocusRenderer;
import com.tencent.camera.ui.RenderOverlay;
import com.tencent.camera.ui.RoundProgressBar;
import com.tencent.camera.ui.ZoomRenderer;
import com.tencent.facedetect.FaceDetectorView;
import com.tencent.qqcamera.R;
import com.tencent.qqface.QQFaceNode;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The photo mode (and the base of the face, night, macro and watermark modes): it owns the device
 * controller (a CameraModule2 chosen for the device), the control bar, the focus manager and the
 * overlay renderers, and runs a capture from the shutter to the saved picture.
 */
public class CameraModule3 extends CameraModuleBase implements CameraModule, FocusListener,
        ImageSaveCallback, PictureTakenListener, FaceRenderer.FaceRectCallback, ModeController {

    private static final String TAG = CameraModule3.class.getSimpleName();

    /** Side in pixels of the square the light metering averages. */
    public static int meteringWidth = 40;

    CameraActivity cameraActivity;
    CameraActivity activity;
    public CameraModule2 cameraController;
    public CameraControlBar cameraUi;
    CameraControlBar controlBar;
    CameraControlBar filterController;
    RoundProgressBar.Callback previewController;
    private CameraSettings settings;
    /** The fix a shot is tagged with, followed while the settings' location switch is on. */
    LocationHelper locationHelper;
    public FocusManager focusManager;
    public Handler mHandler;
    DirectAdjustController cameraOrientationHandler;
    ImageSaver pictureSaver;
    View rootView;
    ShutterButton shutterButton;
    PreviewFrameLayout previewFrame;
    TextView debugTextView;
    FaceDetectorView faceDetectorView;
    TouchGestureHandler touchHandler;
    RenderOverlay renderOverlay;
    FocusRenderer focusRenderer;
    FaceRenderer faceRenderer;
    ZoomRenderer zoomRenderer;
    ExposureRenderer exposureRenderer;
    DelayTakeController delayTakeController;
    android.app.Dialog spinnerDialog;
    public Uri outputUri;
    Uri thumbnailUri;
    private final ConditionVariable cameraLock = new ConditionVariable(true);
    private final Object syncLock = new AutoFocusMoveListener(this);

    int shutterIconRes = R.drawable.btn_shutter;
    int mScreenWidth;
    int mScreenHeight;
    int displayRotation;
    int cameraOrientation;
    int meteringTouchX;
    int meteringTouchY;
    int previewWidth;
    int previewHeight;
    int mode;
    int orientationHint;
    long shutterStartTime;
    long shutterPressTime;
    long shutterEventTime;
    long lastEventTime;
    long pictureTakenTime;
    long snapshotTimeMs;

    boolean isCaptureIntent;
    boolean isWeixinRequest;
    boolean isTencentScheme;
    boolean isFlashAllowed = true;
    boolean isActivityPaused;
    public boolean isCaptureResumePending;
    boolean isCaptureStopPending;
    boolean isMeteringActive;
    boolean isLightMetered;
    boolean isPictureFinishing;
    boolean isFocusLocked;
    boolean isFirstPreviewPass = true;
    boolean isSuspended;
    boolean isSuspendedByUser;
    boolean isShutterHeld;
    boolean isSavingLong;
    boolean isSavingInProgress;
    boolean needsPausedDialog;
    boolean pendingRestart;
    boolean longPressAllowed = true;
    boolean delayTakeAllowed = true;
    boolean delayAllowed = true;
    boolean filterEnabled = true;
    boolean useMacroFocus;
    boolean enableFaceDetection = true;
    boolean lockAutoExposure;
    boolean lockAutoWhiteBalance;
    private boolean capturing;
    private boolean skipFocusTouch;

    public CameraModule3() {
        mHandler = new CameraMessageHandler(this);
    }

    // ---- the hooks CameraActivity calls ----

    public void prepare(CameraActivity activity) {
        attach(activity);
    }

    /** First step of a mode start: reads the request the activity was started with. */
    public void attach(CameraActivity activity) {
        onModeStart(activity);
    }

    public void onModeStart(CameraActivity activity) {
        this.cameraActivity = activity;
        this.activity = activity;
        mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        Intent intent = activity.getIntent();
        String action = intent == null ? null : intent.getAction();
        isCaptureIntent = MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
                || "android.media.action.IMAGE_CAPTURE_SECURE".equals(action);
        if (isCaptureIntent) {
            outputUri = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }
        isWeixinRequest = intent != null && intent.getBooleanExtra("fromWXReq", false);
        isTencentScheme = intent != null && intent.getData() != null
                && "tencent100305162.data".equals(intent.getData().getScheme());
        cameraController = createController();
    }

    /**
     * The GL thread devices preview through the screen nail (PhotoModule and its touch-focus and
     * focus-reset variants); the others through a SurfaceView (PhotoModule23).
     */
    CameraModule2 createController() {
        PhoneProperty property = PhoneProperty.instance();
        if (!property.isEnableGPUThread()) {
            return new PhotoModule23(this, cameraActivity, mHandler);
        }
        if (property.isForceAreaFocus()) {
            return new TouchFocusModule(this, cameraActivity, mHandler);
        }
        if (property.isUseMacroFocus()) {
            return new FocusResetModule(this, cameraActivity, mHandler);
        }
        return new PhotoModule(this, cameraActivity, mHandler);
    }

    public void attach(CameraActivity activity, FrameLayout frame, boolean fadeIn) {
        // A mode picked in the mode chooser is attached without the start's prepare step.
        if (cameraController == null) {
            onModeStart(activity);
        }
        int layout = cameraController.getLayoutType();
        rootView = LayoutInflater.from(activity).inflate(layout, frame, false);
        frame.addView(rootView);
        initialize(activity, rootView, true);
    }

    public void initialize(CameraActivity activity, View rootView, boolean startPreview) {
        onEnter(activity, rootView, startPreview);
    }

    /** Builds the controls, the overlay renderers and the saver, then opens the camera. */
    public void onEnter(CameraActivity activity, View uiRoot, boolean startPreview) {
        this.rootView = uiRoot;
        shutterButton = activity.getShutterButton();
        previewFrame = (PreviewFrameLayout) activity.findViewById(R.id.frame);
        cameraUi = new CameraControlBar(activity, this, uiRoot);
        controlBar = cameraUi;
        filterController = cameraUi;
        cameraOrientationHandler = new DirectAdjustController(this, cameraUi);
        delayTakeController = new DelayTakeController(this, cameraUi, activity, uiRoot);
        previewController = delayTakeController;
        pictureSaver = new ImageSaver(activity, this);
        addOverlayViews();
        if (shutterButton != null) {
            shutterButton.setShutterListener(new ShutterListener());
            shutterButton.setImageResource(shutterIconRes);
        }
        cameraController.startCamera(getCameraSettings());
        cameraUi.showBars();
        if (startPreview) {
            cameraController.init(true);
        }
    }

    /** The open thread's step once the camera's parameters are known (views stay on the UI thread). */
    void initOverlayViews() {
        initRenderers();
    }

    /** The overlay holds the focus ring, the zoom bar, the exposure slider and the face frames. */
    void addOverlayViews() {
        Context context = cameraActivity;
        renderOverlay = new RenderOverlay(context);
        focusRenderer = new FocusRenderer();
        zoomRenderer = new ZoomRenderer(context);
        exposureRenderer = new ExposureRenderer(context);
        faceRenderer = new FaceRenderer(context);
        renderOverlay.addRenderer(focusRenderer);
        renderOverlay.addRenderer(zoomRenderer);
        renderOverlay.addRenderer(exposureRenderer);
        renderOverlay.addRenderer(faceRenderer);
        zoomRenderer.setOnZoomChangedListener(new ZoomListener(this));
        exposureRenderer.setOnExposureChangedListener(new ExposureChangeListener(this));
        faceDetectorView = new FaceDetectorView(context);
        if (rootView instanceof FrameLayout) {
            ((FrameLayout) rootView).addView(renderOverlay);
            ((FrameLayout) rootView).addView(faceDetectorView);
        }
        touchHandler = new TouchGestureHandler(cameraActivity, this, zoomRenderer);
        touchHandler.setOverlay(renderOverlay);
        touchHandler.setListener(delayTakeController);
        // A finger works the screen's controls as a click; only the preview takes focus taps,
        // long presses and pinches. The top bar reaches over the preview: its controls are
        // registered, not the bar.
        ViewGroup topBar = (ViewGroup) cameraActivity.getTopBar();
        for (int i = 0; i < topBar.getChildCount(); i++) {
            touchHandler.addExcludedView(topBar.getChildAt(i));
        }
        cameraUi.initDirectionViews();
        for (View control : new View[] {cameraActivity.getBottomBar(), cameraActivity.getFilterBarContainer(),
                cameraActivity.findViewById(R.id.filtergroup_bar_container), cameraUi.getPreviewDirectionView(),
                cameraActivity.findViewById(R.id.setting_container)}) {
            touchHandler.addExcludedView(control);
        }
        initRenderers();
    }

    /** Hands the focus ring to a focus manager for the open camera's parameters. */
    void initRenderers() {
        Camera.Parameters params = cameraController.getParameters();
        if (params == null) {
            return;
        }
        boolean front = CameraHolder.isFrontCamera(cameraController.getCameraId());
        if (focusManager == null) {
            focusManager = new FocusManager(getCameraSettings(),
                    params.getSupportedFocusModes().toArray(new String[0]), params, this, front, cameraActivity);
            focusManager.setFocusRenderer(focusRenderer);
        } else {
            // The manager keeps the preview area that the camera's configuration gave it.
            focusManager.setParameters(params);
            focusManager.setMirror(front);
        }
        focusManager.setMacroFocus(useMacroFocus);
        if (zoomRenderer != null && params.isZoomSupported()) {
            zoomRenderer.setMaxZoom(params.getMaxZoom());
            zoomRenderer.setZoom(params.getZoom());
        }
        if (exposureRenderer != null) {
            // The slider's -100..100 value, which the controller maps onto the camera's range.
            exposureRenderer.setExposure(cameraController.exposureCompensation);
        }
    }

    /** Opens the camera again after a pause (a start already in progress is left alone). */
    public void onResume() {
        isActivityPaused = false;
        if (cameraController.isCameraClosed()) {
            cameraController.reopenCamera();
        }
        cameraController.onCameraResume();
        cameraUi.onResume();
        followLocation();
        if (cameraActivity != null) {
            cameraActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void onPause() {
        isActivityPaused = true;
        stopFocusIndicator(2);
        cameraController.onCameraPause();
        cameraController.closeCamera();
        if (locationHelper != null) {
            locationHelper.setEnabled(false);
        }
    }

    void followLocation() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper(cameraActivity, null);
        }
        locationHelper.setEnabled((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.locationSwitchKey));
    }

    public void onPauseAll() {
        pauseAllRenderers();
    }

    public void onStartPreview() {
        cameraController.startPreview2(true);
    }

    public void onFullScreenChanged(boolean full) {
    }

    public boolean onBackPressed2() {
        if (isCapturing()) {
            return true;
        }
        return false;
    }

    public void onUiHidden() {
        stopFocusIndicator(2);
    }

    public void onIdleState() {
        mHandler.sendEmptyMessageDelayed(3, 2 * 60 * 1000);
    }

    public void onModuleShow() {
        if (renderOverlay != null) {
            renderOverlay.setVisibility(View.VISIBLE);
        }
    }

    public void onModuleHide() {
        if (renderOverlay != null) {
            renderOverlay.setVisibility(View.GONE);
        }
    }

    public void onModuleActive() {
        resumeFaceRendering();
    }

    public void onModuleForeground() {
        resumeFaceRendering();
    }

    public void onModuleBackground() {
        pauseAllRenderers();
    }

    public boolean isModuleBusy() {
        return isCapturing() || isSavingInProgress;
    }

    public int getCameraId() {
        return cameraController.getCameraId();
    }

    public boolean supportsPreviewCallback() {
        return true;
    }

    public boolean supportsFocusCallback() {
        return true;
    }

    // ---- CameraModule ----

    /** The flash picker saved a mode: the parameters are set again from the settings. */
    @Override
    public void onControllerCreated() {
        cameraController.applyParameters(-1);
    }

    @Override
    public void cancelAutoFocusIfNeeded() {
        if (focusManager != null && !focusManager.focusAllowed) {
            cancelAutoFocus();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        lastEventTime = SystemClock.uptimeMillis();
        if (touchHandler != null && touchHandler.dispatchTouch(motionEvent)) {
            return true;
        }
        return cameraActivity.superDispatchTouchEvent(motionEvent);
    }

    @Override
    public CameraProxy getCameraProxy() {
        return cameraController.getCameraDevice();
    }

    @Override
    public CameraSettings getCameraSettings() {
        return getSettingsStore();
    }

    public CameraSettings getSettingsStore() {
        if (settings == null) {
            settings = new CameraSettings(cameraActivity);
        }
        return settings;
    }

    @Override
    public Camera.Parameters getCameraParameters() {
        return cameraController.getParameters();
    }

    @Override
    public int getZoomValue() {
        Camera.Parameters params = cameraController.getParameters();
        return params == null ? 0 : params.getZoom();
    }

    @Override
    public void hideFocusIndicator() {
        stopFocusIndicator(2);
    }

    @Override
    public void initViews(CameraActivity cameraActivity, View view, boolean enabled) {
        initialize(cameraActivity, view, enabled);
    }

    @Override
    public boolean isFaceDetectionActive() {
        return enableFaceDetection && faceDetectionEnabled;
    }

    @Override
    public boolean isFocusLocked() {
        return isFocusLocked;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public boolean isZoomSupported() {
        Camera.Parameters params = cameraController.getParameters();
        return params != null && params.isZoomSupported();
    }

    @Override
    public void onActivityAttached(CameraActivity cameraActivity) {
        prepare(cameraActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onCameraReleased() {
        stopFocusIndicator(2);
    }

    @Override
    public void onCameraSwitched() {
        initRenderers();
    }

    @Override
    public void onDestroy() {
        if (pictureSaver != null) {
            pictureSaver.finish();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (keyEvent.getRepeatCount() == 0) {
                onShutterPressed();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_CAMERA;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        cameraOrientation = ConcreteTimedCache.smoothOrientation(orientation, cameraOrientation);
        displayRotation = cameraOrientation;
        if (faceRenderer != null) {
            faceRenderer.setOrientation(orientation, true);
        }
    }

    @Override
    public void onPauseCamera() {
        onPause();
    }

    @Override
    public void onPreviewReset() {
        restorePreviewAfterCapture();
    }

    @Override
    public void onResumeCamera() {
        onResume();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSurfaceReady() {
        cameraController.init(true);
    }

    @Override
    public void onUserInteraction() {
        lastEventTime = SystemClock.uptimeMillis();
        mHandler.removeMessages(3);
        cameraActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onViewLayoutChanged(View view, int width, int height) {
        cameraController.onViewLayout(view, width, height);
    }

    @Override
    public void setFocusEnabled(boolean enabled) {
        focusEnabled = enabled;
        if (focusManager != null) {
            focusManager.setFocusEnabled(enabled);
        }
    }

    @Override
    public void setPaused(boolean paused) {
        isActivityPaused = paused;
    }

    @Override
    public void showFocusIndicator() {
        startFocusIndicator(0);
    }

    @Override
    public void startPreview() {
        cameraController.startPreview2(true);
    }

    @Override
    public void stopPreview() {
        cameraController.stopPreview();
    }

    @Override
    public void updateParameters() {
        cameraController.applyParameters(-1);
    }

    @Override
    public ZoomRenderer getZoomRenderer() {
        return zoomRenderer;
    }

    @Override
    public ExposureRenderer getExposureRenderer() {
        return exposureRenderer;
    }

    // ---- capture ----

    public boolean canStartCapture() {
        return !isActivityPaused && !capturing && !isSuspended && !isSuspendedByUser
                && cameraController != null && cameraController.getCameraDevice() != null;
    }

    public boolean isCapturing() {
        return capturing;
    }

    boolean isCameraDeviceNull() {
        return cameraController == null || cameraController.getCameraDevice() == null;
    }

    public boolean isReady() {
        return canStartCapture();
    }

    /** The shutter: focuses if the camera can and has not yet, then takes the picture. */
    public void onShutterPressed() {
        if (!canStartCapture()) {
            return;
        }
        shutterPressTime = SystemClock.uptimeMillis();
        prepareCapture();
        startSnapshot(cameraController.getCameraId());
    }

    /** The long press's ring is full: the shot is taken. */
    public void onShutterLongPress() {
        if (longPressAllowed) {
            onShutterPressed();
        }
    }

    void tryFastShutter() {
        if (isShutterHeld) {
            onShutterPressed();
        }
    }

    boolean isShutterPendingLong() {
        return isShutterHeld;
    }

    void prepareCapture() {
        mHandler.removeMessages(3);
        if (focusManager != null) {
            focusManager.setFocusEnabled(false);
        }
    }

    /** Takes the picture with the callback this mode builds for the current location. */
    void startSnapshot(int cameraId) {
        capturing = true;
        shutterStartTime = SystemClock.uptimeMillis();
        Camera.Parameters params = cameraController.getParameters();
        if (params != null) {
            params.setRotation(ConcreteTimedCache.getJpegRotation(cameraId, displayRotation % 360));
            cameraController.getCameraDevice().setParameters(params);
        }
        Location location = locationHelper != null ? locationHelper.getLastLocation() : null;
        cameraController.takePicture(new ShutterTimeCallback(this), null, null,
                createPictureCallback(location));
        snapshotTimeMs = SystemClock.uptimeMillis() - shutterStartTime;
    }

    /** Saves the JPEG as it is, turned upright; the modes built on this one filter it. */
    Camera.PictureCallback createPictureCallback(final Location location) {
        return new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                onPictureStarted();
                int rotation = ConcreteTimedCache.getJpegRotation(cameraController.getCameraId(), displayRotation % 360);
                if (isCaptureIntent) {
                    writeOutput(data, null);
                    finishWithResult();
                } else {
                    queuePicture(data, location, rotation, 0, true);
                }
                onPictureTakenEnd();
            }
        };
    }

    void onPictureStarted() {
        pictureTakenTime = SystemClock.uptimeMillis();
        isPictureFinishing = true;
        pauseAllRenderers();
    }

    void onTakePictureRequested() {
        isSavingInProgress = true;
    }

    void onPictureTakenStart() {
        onPictureStarted();
    }

    void onPictureTakenEnd() {
        isPictureFinishing = false;
        capturing = false;
        sendPictureCompleteDelayed();
    }

    /** The preview comes back one second after a capture (message 1 restarts it). */
    void sendPictureCompleteDelayed() {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000L);
    }

    public void restorePreviewAfterCapture() {
        capturing = false;
        isFocusLocked = false;
        isPictureFinishing = false;
        cameraController.startPreview2(true);
        resumeFaceRendering();
        if (focusManager != null) {
            focusManager.setFocusEnabled(true);
        }
    }

    /** "Wrong" in the preview direction panel: the preview turns a further quarter. */
    void stopSaving() {
        cameraOrientationHandler.rotateOrientation();
    }

    /** The preview rotation chosen in the direction adjuster. */
    int getSavingCount() {
        return cameraOrientationHandler == null ? 0 : cameraOrientationHandler.getOrientation();
    }

    void retryCapture() {
        restorePreviewAfterCapture();
    }

    byte[] rotateJpeg(byte[] jpeg, int rotation, int flip) {
        return ConcreteTimedCache.rotateJpeg(jpeg, rotation, flip);
    }

    SaveTask buildPictureRequest(byte[] data, Location location, int rotation, int saveMode, boolean skipFilter) {
        SaveTask task = new SaveTask();
        task.data = data;
        task.location = location;
        task.rotation = rotation;
        task.saveMode = saveMode;
        task.skipFilter = skipFilter;
        if (!skipFilter && filterController != null) {
            task.filterDes = filterController.getCurrentFilter();
        }
        task.showThumbnail = true;
        task.title = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return task;
    }

    void queuePicture(byte[] data, Location location, int rotation, int saveMode, boolean skipFilter) {
        queuePictureRequest(buildPictureRequest(data, location, rotation, saveMode, skipFilter));
    }

    void queuePictureRequest(SaveTask task) {
        isSavingInProgress = true;
        pictureSaver.enqueue(task);
    }

    /** Saves the picture, through the filter with the current filter unless told to skip it. */
    void processFilteredPicture(byte[] data, int flip, boolean skipFilter, Location location,
            SaveTask request, PictureTakenListener listener) {
        SaveTask task = request != null ? request : buildPictureRequest(data, location, 0, flip, skipFilter);
        if (!skipFilter && filterController != null) {
            task.filterDes = filterController.getCurrentFilter();
        }
        task.resultHandler = listener != null ? listener : this;
        queuePictureRequest(task);
    }

    void onPictureWithRequest(Bitmap bitmap, byte[] jpeg, Location location, SaveTask request) {
        if (request != null && request.resultHandler != null) {
            request.resultHandler.onPictureCaptured(bitmap, jpeg, location);
        } else {
            onBitmapCaptured(bitmap, jpeg, location);
        }
    }

    @Override
    public void onPictureCaptured(Bitmap bitmap, byte[] jpeg, Location location) {
        onBitmapCaptured(bitmap, jpeg, location);
    }

    public void onBitmapCaptured(Bitmap bitmap, byte[] data, Location location) {
        if (isCaptureIntent) {
            writeOutput(data, bitmap);
            finishWithResult();
        }
        onPictureTakenEnd();
    }

    /** A capture for another app: the JPEG goes to the output Uri, else a small bitmap is returned. */
    void writeOutput(byte[] data, Bitmap bitmap) {
        if (outputUri != null) {
            OutputStream out = null;
            try {
                out = cameraActivity.getContentResolver().openOutputStream(outputUri);
                if (data != null) {
                    out.write(data);
                } else if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                cameraActivity.setResult(Activity.RESULT_OK);
            } catch (Exception e) {
                cameraActivity.setResult(Activity.RESULT_CANCELED);
            } finally {
                BaseReferenceCache.closeSilently(out);
            }
        } else {
            Bitmap small = scaleForResult(bitmap != null ? bitmap
                    : (data == null ? null : android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length)));
            cameraActivity.setResult(Activity.RESULT_OK, new Intent("inline-data").putExtra("data", small));
        }
    }

    void finishWithResult() {
        cameraActivity.finish();
    }

    /** Shrinks a bitmap, keeping its aspect, to the small size an inline result carries. */
    private static Bitmap scaleForResult(Bitmap source) {
        final int maxPixels = 50 * 1024;
        if (source == null || source.getWidth() * source.getHeight() <= maxPixels) {
            return source;
        }
        double scale = Math.sqrt((double) maxPixels / (source.getWidth() * source.getHeight()));
        return Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * scale)),
                Math.max(1, (int) (source.getHeight() * scale)), true);
    }

    void openPhotoEditor(byte[] data) {
        startPhotoEditor(data);
    }

    void startPhotoEditor(byte[] data) {
        if (isWeixinRequest) {
            sendToWeChat(data);
        } else if (!isCaptureIntent) {
            queuePicture(data, null, 0, 0, true);
        }
    }

    /** WeChat asked for a photo (WXEntryActivity): the shot answers its transaction. */
    void sendToWeChat(byte[] data) {
        Bitmap image = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
        if (image != null) {
            com.tencent.mm.sdk.openapi.WXMediaMessage message = new com.tencent.mm.sdk.openapi.WXMediaMessage();
            message.mediaObject = new com.tencent.mm.sdk.openapi.WXImageObject(image);
            message.thumbData = com.tencent.mm.sdk.platformtools.Util.bmpToByteArray(
                    com.tencent.common.ImageUtil.cropCenterSquare(image, 100, false), true);
            com.tencent.mm.sdk.openapi.GetMessageFromWX.Resp response = new com.tencent.mm.sdk.openapi.GetMessageFromWX.Resp();
            response.transaction = cameraActivity.getIntent().getStringExtra("transaction");
            response.message = message;
            cameraActivity.getWxApi().sendResp(response);
        }
        finishWithResult();
    }

    void onCaptureThumbnail(Bitmap bitmap) {
        ImageView thumbnail = (ImageView) cameraActivity.findViewById(R.id.review_thumbnail_inner);
        if (thumbnail != null && bitmap != null) {
            thumbnail.setImageBitmap(bitmap);
        }
    }

    void freezePreview() {
        cameraController.stopPreview();
    }

    // ---- ImageSaveCallback ----

    @Override
    public void onImageSaved(Uri uri) {
        thumbnailUri = uri;
        isSavingInProgress = false;
    }

    @Override
    public void runOnIdle(Runnable runnable) {
        mHandler.post(runnable);
    }

    @Override
    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    @Override
    public void onQueueEmpty() {
        isSavingInProgress = false;
        isSavingLong = false;
    }

    @Override
    public ContentResolver getContentResolver() {
        return cameraActivity.getContentResolver();
    }

    // ---- focus ----

    public FocusManager getFocusManager() {
        return focusManager;
    }

    public void startFocusIndicator(int type) {
        if (focusRenderer != null) {
            focusRenderer.showFocusing();
        }
    }

    public void stopFocusIndicator(int type) {
        if (focusRenderer != null) {
            focusRenderer.clear();
        }
    }

    /**
     * Tap to focus: the ring moves to the tap and the camera focuses on that area; the exposure
     * slider shows beside it.
     */
    public void onSingleTapUp(View view, int x, int y) {
        if (!focusEnabled || focusManager == null || !canStartCapture() || isFocusLocked) {
            return;
        }
        focusManager.onTouchFocus(x, y, 0, 0);
        if (exposureRenderer != null) {
            exposureRenderer.show();
        }
    }

    void enableFocusView() {
        if (focusRenderer != null) {
            focusRenderer.setBlockFocus(false);
        }
    }

    void focusCenter() {
        if (focusManager != null && previewFrame != null) {
            focusManager.onTouchFocus(previewFrame.getWidth() / 2, previewFrame.getHeight() / 2, 0, 0);
        }
    }

    void startFocusAt() {
        focusCenter();
    }

    void skipNextFocusTouch() {
        skipFocusTouch = true;
    }

    void showFocusHint() {
        startFocusIndicator(1);
    }

    void cancelFocusTimeout() {
        mHandler.removeMessages(2);
    }

    void resumeFocusIfNeeded() {
        if (focusManager != null && !isFocusLocked) {
            focusManager.setFocusEnabled(true);
        }
    }

    void restoreFocusMode() {
        if (focusManager != null) {
            focusManager.resetFocus();
        }
    }

    void setAutoFocusEnabled(boolean enabled) {
        if (focusManager != null) {
            focusManager.setAutoFocusEnabled(enabled);
        }
    }

    void setAutoFocusEnabled(Boolean enabled) {
        setAutoFocusEnabled(enabled != null && enabled.booleanValue());
    }

    @Override
    public void onFocusUnlocked() {
        isFocusLocked = false;
    }

    @Override
    public void onFocusFinished() {
        stopFocusIndicator(0);
    }

    @Override
    public void onFocusRelease() {
        isFocusLocked = false;
    }

    @Override
    public void lockFocus() {
        isFocusLocked = true;
        // The tapped area goes to the camera, which then focuses on it.
        cameraController.requestUpdate(4);
        cameraController.autoFocus(new AutoFocusListener(this));
    }

    @Override
    public void cancelAutoFocus() {
        cameraController.cancelAutoFocus();
    }

    @Override
    public void scheduleAutoFocus(int delay) {
        mHandler.sendEmptyMessageDelayed(2, delay);
    }

    @Override
    public void unlockAutoFocus() {
        isFocusLocked = false;
    }

    @Override
    public boolean isContinuousFocusing() {
        Camera.Parameters params = cameraController.getParameters();
        return params != null && Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(params.getFocusMode());
    }

    @Override
    public void onTouchFocusStarted() {
        if (skipFocusTouch) {
            skipFocusTouch = false;
            return;
        }
        startFocusIndicator(0);
    }

    @Override
    public boolean canResetFocus() {
        return !capturing;
    }

    // ---- preview, zoom, exposure, faces ----

    public void setCameraValue(int value) {
        cameraController.setZoomLevel(value);
    }

    public void reopenCamera() {
        cameraController.reopenCamera();
    }

    /** The switch-camera button: this module reopens on the other camera, front or back. */
    public void setSettingsOpen(boolean open) {
        CameraHolder holder = CameraHolder.getInstance();
        int front = holder.getFrontCameraId();
        onPause();
        cameraController.setCameraId(cameraController.getCameraId() == front ? holder.getBackCameraId() : front);
        onResume();
        onCameraSwitched();
    }

    /** The flash button cycles through these, in this order, where the camera supports them. */
    static final String[] FLASH_MODES = {"auto", "on", "off"};

    /** Message 10, once the camera is open: the renderers and the flash button for its parameters. */
    void refreshPreviewParams() {
        initRenderers();
        Camera.Parameters params = cameraController.getParameters();
        if (params != null) {
            cameraActivity.setupFlashModeView("pref_camera_flashmode_key", FLASH_MODES, params,
                    cameraActivity.flashSupported, this, getCameraSettings(), null);
        }
    }

    void updateZoomAndExposure() {
        initRenderers();
    }

    /** Called from the camera's open thread too: the frame is laid out on the UI thread. */
    void updatePreviewSize() {
        if (previewFrame != null && previewWidth != 0 && previewHeight != 0) {
            final double ratio = (double) Math.max(previewWidth, previewHeight)
                    / Math.min(previewWidth, previewHeight);
            cameraActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    previewFrame.setAspectRatio(ratio);
                }
            });
        }
    }

    void onZoomChanged(int zoom) {
        cameraController.setZoomLevel(zoom);
    }

    void applyLightMetering(int brightness) {
        isLightMetered = true;
        isMeteringActive = false;
        cameraController.applyExposure(brightness, true, false);
    }

    boolean isLightMeterActive() {
        return isMeteringActive;
    }

    void resetExposureSetting() {
        if (exposureRenderer != null) {
            exposureRenderer.setExposure(0);
        }
        cameraController.applyExposure(0, false, true);
    }

    void resetFlashMode() {
        cameraController.applyParameters(-1);
    }

    public void onMeteringSet(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public FaceRenderer getFaceRenderer() {
        return faceRenderer;
    }

    void onFacesDetected(QQFaceNode[] faces) {
        if (faceDetectorView != null) {
            faceDetectorView.setFaces(faces);
        }
    }

    void onFaceDetectionStart() {
        if (faceRenderer != null) {
            faceRenderer.resume();
        }
    }

    void onFaceDetectionStop() {
        if (faceRenderer != null) {
            faceRenderer.clear();
        }
    }

    boolean isDetectionEnabled() {
        return enableFaceDetection && faceDetectionEnabled && cameraActivity.faceDetectEnabled;
    }

    void resumeFaceRendering() {
        if (faceRenderer != null) {
            faceRenderer.resume();
        }
    }

    void pauseAllRenderers() {
        if (faceRenderer != null) {
            faceRenderer.clear();
        }
        stopFocusIndicator(2);
    }

    // ---- small accessors the controllers use ----

    boolean isGpuThreadEnabled() {
        return PhoneProperty.instance().isEnableGPUThread();
    }

    boolean canUseGpuFilter() {
        return isGpuThreadEnabled() && filterEnabled;
    }

    boolean isDialogShowing() {
        return spinnerDialog != null && spinnerDialog.isShowing();
    }

    void showProgress() {
        isSavingLong = true;
    }

    void hideProgress() {
        isSavingLong = false;
        if (spinnerDialog != null) {
            spinnerDialog.dismiss();
            spinnerDialog = null;
        }
    }

    View getSettingContainer() {
        return cameraActivity.findViewById(R.id.setting_container);
    }

    public View getRootView() {
        return rootView;
    }

    public Context getAppContext() {
        return cameraActivity.getAppContext();
    }

    Handler getHandler() {
        return mHandler;
    }

    CameraModule2 getCameraController() {
        return cameraController;
    }

    ConditionVariable getCameraLock() {
        return cameraLock;
    }

    Object getSyncLock() {
        return syncLock;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    void setOrientationHint(int hint) {
        this.orientationHint = hint;
    }

    void sendOrientationMessage(int flags) {
        mHandler.sendMessage(mHandler.obtainMessage(9, flags, 0));
    }

    void sendDelayedMessage(int what) {
        mHandler.sendEmptyMessageDelayed(what, 100L);
    }

    void onStopPreview() {
        cameraController.stopPreview();
    }

    void onCameraReady() {
        isFirstPreviewPass = false;
        mHandler.sendEmptyMessage(10);
    }

    void onDeviceMoving() {
        if (focusManager != null && !capturing) {
            focusManager.resetFocus();
        }
    }

    void onSettingsClosed() {
        cameraController.applyParameters(-1);
    }

    /** Called from the sources' request threads too: the marks are redrawn on the UI thread. */
    void onWeatherLoaded(final WeatherInfo weather) {
        cameraActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onWeatherChanged(weather);
            }
        });
    }

    void onLocationLoaded(final LocationInfo location) {
        cameraActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLocationChanged(location);
            }
        });
    }

    void onNoteLoaded(final NoteInfo note) {
        cameraActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onNoteChanged(note);
            }
        });
    }

    protected void onCameraStateChanged(int state) {
    }

    protected void onCameraModeChanged(int state) {
    }

    protected void onWeatherChanged(WeatherInfo weather) {
    }

    protected void onLocationChanged(LocationInfo location) {
    }

    protected void onNoteChanged(NoteInfo note) {
    }

    public void enterPreview() {
        restorePreviewAfterCapture();
    }

    /** The shutter button's listener: a press takes the picture. */
    final class ShutterListener implements SettingsChangeListener {
        @Override
        public void onShutterDown() {
            isShutterHeld = true;
            shutterEventTime = SystemClock.uptimeMillis();
        }

        @Override
        public void onShutterUp() {
            isShutterHeld = false;
        }

        /** With the self-timer on, the click starts the countdown, which then takes the picture. */
        @Override
        public void onShutterClick() {
            if (!canStartCapture()) {
                return;
            }
            if (delayTakeController == null || !delayTakeController.startDelayCountdown()) {
                onShutterPressed();
            }
        }

        @Override
        public void onPressedChanged(boolean pressed) {
        }
    }

    @Override
    public void releaseViews() {
        if (cameraUi != null) {
            cameraUi.onFilterBarToggle();
        }
    }

    /** The mode the direction panel set last: 0 when it was dismissed, 1 after its photo was saved. */
    public int getMode() {
        return mode;
    }
}
