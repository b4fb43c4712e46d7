/*
 * Runs the main camera screen. It picks a capture module from the launch intent, inflates the
 * camera layout, wires the bars and buttons, and forwards lifecycle, key, touch and orientation
 * events to whichever CameraModule is current. Module changes run from onCameraSwitch or
 * handleModeSelection into switchModule, which tears down the old module with detachModule, builds
 * the new one from a numeric mode id and brings it up with attachModule, so currentModule and
 * currentModeId must change together. Many views come from ViewStubs and stay null until first
 * needed, so most visibility helpers check for null before touching them. Delayed hints,
 * brightness changes and other deferred work go through messages on the shared handler field. The
 * launch referrer and the capture-intent checks decide which controls are shown.
 */
package com.tencent.camera;

import MTT.UpdateRsp;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterDbManager;
import com.valtetor.filter.FilterManager;
import com.tencent.CloudService.CloudUtil;
import com.tencent.ad.AdDataCallback;
import com.tencent.advert.AdDialogManager;
import com.tencent.ad.AdStateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.camera.gallery.ImageList;
import com.tencent.camera.tool.AppSystemUtils;
import com.tencent.camera.ui.CameraFlashModeSelectionView;
import com.tencent.camera.ui.CameraModuleSelectionView;
import com.tencent.camera.ui.CameraSwitcher;
import com.tencent.camera.ui.PicturePreview;
import com.tencent.camera.ui.RotateImageView;
import com.tencent.camera.ui.WatermarkPicturePreview;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.common.VersionChecker;
import com.tencent.util.CameraConfig;
import com.tencent.camera.gallery3d.ui.my.SwipeControl;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.app.imp.GalleryAppImpl;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.gallery.util.ModuleFactory;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.operation.InstallApplication;
import com.tencent.operation.RequestOpDataService;
import com.tencent.qqcamera.R;
import com.tencent.qqcamera.share.ShareResultHandler;
import com.tencent.report.ReportEvent;
import com.tencent.report.ReportHelper;
import com.tencent.report.StatisticsReporter;
import com.tencent.report.UpdateService;
import com.tencent.wstt.gt.client.GT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the switcher callback, so a pick in the camera switcher arrives in onCameraSwitch,
 * and onSwitchClick can stay empty.
 */
public class CameraActivity extends ActivityBase implements CameraSwitcher.CameraSwitchListener {
    private static final String TAG = CameraActivity.class.getSimpleName();

    private ShutterButton shutterButton;
    private CameraFlashModeSelectionView flashModeView;
    private RotateImageView cameraBackButton;

    private RotateImageView switchCameraButton;
    private LinearLayout reviewThumbnail;
    /**
     * Static, so it can be read without an instance. onResume sets it true only after the
     * system-camera redirect check has passed, and onPause clears it.
     */
    public static boolean active = false;
    private ImageView patternSwitchButton;

    Animation hintAnimation;

    /**
     * Holds the last ACTION_DOWN that got past every overlay check in dispatchTouchEvent. It keeps
     * the event object itself, not a copy.
     */
    private MotionEvent lastTouchEvent;
    /**
     * Cleared in init when the phone property turns the front camera off, and again when a video
     * module is attached on a device without front-facing support. applyLaunchRefer and
     * initSwitchCameraButton read it before they show the switch button.
     */
    private boolean frontCameraEnabled = true;
    /**
     * Set true in onCreate only on a normal launch where the stored version differs from the
     * current one and either the tablet layout is active or an earlier save time exists.
     */
    private boolean newVersionLaunch;

    private ImageView delayButton;
    private CameraOrientationListener orientationListener;

    private com.tencent.qqconnect.dataprovider.DataProvider dataProvider;

    /**
     * The module that receives every forwarded event. Most forwarding methods dereference it
     * without a check, so it must be set before the layout and events are live.
     */
    CameraModule currentModule;
    /**
     * Module ids used here: 0 face photo, 1 video (CameraModule4), 3 ModuleFactory, 4 NightMode, 5
     * WaterPrintMode, 7 MacroMode. isCaptureMode and isVideoMode test these values directly.
     */
    int currentModeId;
    private LinearLayout filterPanel;

    public com.tencent.qqconnect.dataprovider.DataProvider getDataProvider() {
        return dataProvider;
    }

    ConditionVariable frameReady = new ConditionVariable();
    volatile boolean mException = false;

    /**
     * switchModule hands this runnable to the screen nail as a one-shot after setting its alpha to
     * zero on the tablet layout, so it runs once the new module has drawn its first frame.
     */
    private Runnable frameDrawnRunnable = new FadeInRunnable(this);
    Runnable deferredTask = new DeferredTask(this);

    /**
     * A single thread object, started in onCreate only on the new-version path. Since onCreate
     * runs once per instance, the thread is started at most once.
     */
    private Thread workerThread = new UpgradeWorkerThread(this);

    AdDialogManager adDialogManager;
    AdDataCallback adDataCallback = new FilterDownloadCallback(this);
    AdStateCallback adStateCallback = new DialogShowCallback(this);

    /**
     * Static bridge, so helper classes that hold an activity reference can hand an update response
     * to showUpdateResult.
     */
    static void callShowUpdateResult(CameraActivity activity, UpdateRsp rsp) {
        activity.showUpdateResult(rsp);
    }

    /**
     * Static bridge to applyBrightnessValue, in the same style as callShowUpdateResult.
     */
    static void callApplyBrightnessValue(CameraActivity activity, Window window, ContentResolver resolver, float brightness) {
        activity.applyBrightnessValue(window, resolver, brightness);
    }

    /**
     * Compares the action case-insensitively against ACTION_MAIN. A null intent or a null action
     * gives false, because equalsIgnoreCase(null) returns false.
     */
    final boolean isMainLaunch() {
        Intent intent = getIntent();
        return intent != null && "android.intent.action.MAIN".equalsIgnoreCase(intent.getAction());
    }

    /**
     * Creates a new thread on every call, unlike the workerThread field. onCreate calls it last,
     * after the first module is attached.
     */
    private void startWorkerThread() {
        Thread workerThread = new Thread(new CameraActivityRunnable(this));
        workerThread.start();
    }

    /**
     * Stays -1 until an orientation is reported. switchModule passes the current value to each new
     * module, so a module can be created before any orientation is known.
     */
    public int orientation = -1;
    public int initialOrientation = 0;
    private boolean showVideoSwitch = true;
    boolean resumed = true;
    private boolean showFaceCompare = true;

    private boolean mFullScreen = true;

    RelativeLayout topBar = null;
    RelativeLayout bottomBar = null;
    private View bottomBarRoot = null;
    private ViewGroup filterBarContainer = null;
    /**
     * Cleared in onPause and set only in attachModule. onResume does not set it back, so after a
     * pause it stays false until the next module switch.
     */
    private boolean moduleAttached = false;
    /**
     * Holds the old module's getCameraId() only while switchModule runs, so the new module can
     * read it during attach. It is reset to -1 once attach finishes.
     */
    public int previousModeId = -1;
    /**
     * Set by showPausedDialog and cleared by resumeFromDialog. While it is set, onPause and
     * onResume skip the module pause and resume cycle, so the dialog's own pause is not repeated.
     */
    boolean pausedByDialog = false;
    /**
     * attachModule recomputes it for each module, and updateFilterBar, applyLaunchRefer and
     * hideControls only change the filter group's visibility while it is true.
     */
    private boolean filterGroupEnabled = true;
    private View previewHintView;
    private View settingContainer;

    private RelativeLayout overlayContainer;
    private View shutterSwitcher;
    ImageView newFeatureIcon;

    /**
     * Registered in onResume for local "STATE_ACTION_COMPLETE" broadcasts and unregistered in
     * onPause.
     */
    private BroadcastReceiver receiver = new NewFeatureReceiver(this);
    /**
     * Public, so modules and helpers post onto the same handler that onCreate uses for its delayed
     * messages.
     */
    public Handler handler = new CameraMessageHandler2(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The metrics are filled from the default display before anything else runs.
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        dataProvider = new com.tencent.qqconnect.dataprovider.DataProvider(this);
        GT.startTime(TAG, "CreatUntilFirstFrame");
        // Turned off while the camera starts. onDestroy calls PreloadReceiver.onDestroy.
        PreloadReceiver.enabled = false;
        long startTimeLong = CameraConfig.markStart();
        CameraConfig.stub(TAG, "Camera Start Time - " + startTimeLong);
        // prefs is first read below, after the base class's onCreate has run.
        super.onCreate(savedInstanceState);
        XGPushManager.registerPush(this.getApplicationContext());
        VersionChecker.getInstance().init(this);
        VersionChecker.getInstance().checkVersionUpgrade();
        FaceDetectHelper.getInstance().initWithHandler(this, handler);
        CameraEnvironment.getInstance().init(this);
        // Defaults to the empty string, so a first install never matches CURRENT_VERSION and
        // enters the branch below.
        String cameraVersion = prefs.getString("camera_version", "");
        String action = getIntent().getAction();
        String intentData = getIntent().getScheme();
        // Entered when the stored version is not the current one and the phone is not set to hand
        // off to the system camera.
        if (!cameraVersion.equals(StatisticsReporter.CURRENT_VERSION) && !PhoneProperty.instance().isUseSystemCamera()) {
            // Only a normal launch (not an image-capture action or intent with that scheme) clears
            // notifications and may rebuild the launcher shortcuts.
            if (!("android.media.action.IMAGE_CAPTURE".equals(action))
                    && !("android.media.action.IMAGE_CAPTURE_SECURE".equals(action))
                    && !("tencent100305162.data".equals(intentData))) {
                NotificationHelper.getInstance(getApplicationContext()).cancelAll();
                prefs.putBoolean("camera_has_new_version", false);
                // Example: a stored version older than the current one, on a phone layout with no
                // earlier save (getLastSaveTime returns -1), skips everything below, so the new
                // version is not recorded and this check repeats on the next launch.
                if (GalleryConfig.isTabletLayout || ImageWriter.getLastSaveTime() != -1L) {
                    newVersionLaunch = true;
                    // Recorded here in FilterRecordPrefs, while the capture-intent branch below
                    // writes "camera_version" to prefs.
                    FilterRecordPrefs.getInstance().putString("camera_version", StatisticsReporter.CURRENT_VERSION);
                    FilterRecordPrefs.getInstance().save();
                    workerThread.start();
                    // Removes the launcher shortcut whose target class is the package name
                    // followed by the activity class, then installs one that targets the plain
                    // class name, with duplicates turned off.
                    Intent cameraShortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
                    cameraShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.camera_label));
                    String packageName = getPackageName() + ".com.tencent.camera.CameraActivity";
                    ComponentName launchActivity = new ComponentName(this.getPackageName(), packageName);
                    cameraShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                            new Intent(Intent.ACTION_MAIN).setComponent(launchActivity));
                    sendBroadcast(cameraShortcut);
                    Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                    shortcut.putExtra("duplicate", false);
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.camera_label));
                    Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this.getApplicationContext(), R
                            .drawable.mainicon_camera);
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
                    ComponentName component = new ComponentName(this.getPackageName(),
                            "com.tencent.camera.CameraActivity");
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                            new Intent(Intent.ACTION_MAIN).setComponent(component));
                    sendBroadcast(shortcut);
                    // Also removes the gallery shortcut built the same way: package name followed
                    // by the gallery class name.
                    Intent galleryShortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
                    galleryShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.gallery_album));
                    String galleryPackageName = getPackageName() + ".com.tencent.gallery.app.imp.Gallery";
                    ComponentName galleryLaunchActivity = new ComponentName(this.getPackageName(),
                            galleryPackageName);
                    galleryShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                            new Intent(Intent.ACTION_MAIN).setComponent(galleryLaunchActivity));
                    sendBroadcast(galleryShortcut);
                }
            } else {
                // Capture-intent launch: the version is written only when none was stored before,
                // right after syncing the filter preferences. Example: stored "" leads to a sync
                // and a write; an older stored version writes nothing, so the next normal launch
                // still takes the first branch.
                newVersionLaunch = false;
                if (TextUtils.isEmpty(cameraVersion)) {
                    syncFilterPreferences();
                    prefs.putString("camera_version", StatisticsReporter.CURRENT_VERSION);
                    prefs.save();
                }
            }
        } else {
            newVersionLaunch = false;
        }
        // Sends the launch event with the current source. onNewIntent sends the same event for
        // MAIN, VIEW and IMAGE_CAPTURE intents.
        ReportEvent event = ReportEvent.create(1, 1);
        event.setSource(ReportHelper.getInstance().getSource());
        ReportHelper.getInstance().sendEvent(event, 500);
        StatisticsReporter.getInstance().startTimer();
        // These extras are read again in onNewIntent. init reads launchRefer, so it must be set
        // before init runs.
        launchRefer = getIntent().getStringExtra("launch_refer");
        faceDetectEnabled = getIntent().getBooleanExtra("enable_face_detect", false);
        faceDetectHint = getIntent().getStringExtra("face_detect_hint");
        faceDetectFail = getIntent().getStringExtra("face_detect_fail");
        CloudUtil.setImei(this);
        CameraTipsManager.init(this);
        // The helper is initialized and loaded here and released in onDestroy.
        EncryptionHelper encryptionHelper = EncryptionHelper.getInstance(getApplicationContext());
        encryptionHelper.init(this.getApplicationContext());
        encryptionHelper.load();

        // A redirect finishes the activity and returns here, before any module, layout or view
        // exists.
        if (redirectToSystemCameraIfNeeded()) {
            return;
        }
        // Either video action starts in the video module with id 1. Every other launch starts in
        // the face photo module with id 0.
        if (("android.media.action.VIDEO_CAMERA".equals(getIntent().getAction()))
                || ("android.media.action.VIDEO_CAPTURE".equals(getIntent().getAction()))) {
            currentModule = new CameraModule4();
            currentModeId = 1;
        } else {
            currentModule = new FaceCameraModule();
            currentModeId = 0;
        }
        // prepare runs before setContentView, and attach runs only after init has looked up the
        // views, because the module is attached into contentFrame.
        currentModule.prepare(this);
        // The tablet layout and the phone layout are separate resources, but both must provide
        // main_content and the view ids that init looks up.
        if (GalleryConfig.isTabletLayout) {
            setContentView(R.layout.camera_main);
        } else {
            setContentView(R.layout.camera_main_2_3);
        }
        contentFrame = (FrameLayout) findViewById(R.id.main_content);
        init();

        // The first module is attached directly, not through attachModule, so the filter-bar and
        // switch-button updates in attachModule do not run for it.
        currentModule.attach(this, contentFrame, true);
        // The face-detect message goes out only when the intent asked for it, 2000 ms after
        // creation. The second message is always sent, after 3000 ms.
        if (faceDetectEnabled) {
            handler.sendMessageDelayed(handler.obtainMessage(800030), 2000L);
        }
        handler.sendMessageDelayed(handler.obtainMessage(1019), 3000L);
        // The op-data service and the worker thread start last, after the module is attached.
        startService(new Intent(this, RequestOpDataService.class));
        startWorkerThread();
    }

    @Override
    protected void onStart() {
        // After the base onStart, four tags go to the push client: app version, SDK level,
        // manufacturer and model.
        super.onStart();
        XGPushManager.setTag(this, DeviceConfig.getAppVersion(this));
        XGPushManager.setTag(this, String.valueOf(DeviceConfig.getSdkVersion()));
        XGPushManager.setTag(this, DeviceConfig.getManufacturerName());
        XGPushManager.setTag(this, DeviceConfig.getModelName());
    }

    @Override
    public void onPause() {

        // The flags are cleared before super.onPause, so anything checking paused or active during
        // the base pause already sees the screen as paused.
        moduleAttached = false;
        paused = true;
        active = false;
        disableOrientationListener();
        // The module is stopped here only if the paused dialog has not already stopped it.
        // Otherwise it would be paused twice.
        if (!pausedByDialog) {
            currentModule.onStartPreview();
            currentModule.onPauseAll();
        }
        super.onPause();
        // Matches the registration at the end of onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        XGPushManager.onActivityStoped(this);
    }

    @Override
    public void onResume() {
        // Stops the statistics timer when the front filter is closed for this phone.
        if (PhoneProperty.instance().isCloseFrontFilter()) {
            StatisticsReporter.getInstance().stopTimer();
        }
        super.onResume();
        // If the screen was opened from a push notification, its custom content is parsed as JSON
        // and "key1" is read from it. Malformed JSON is printed and ignored.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject json = new JSONObject(customContent);
                    String key = json.getString("key1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        resumed = true;
        try {
            // A redirect returns from onResume here, so paused and active are not reset and the
            // receiver below is not registered.
            if (redirectToSystemCameraIfNeeded()) {
                return;
            }
            paused = false;
            active = true;

            enableOrientationListener();
            // Runs the module through a pause and then a resume, so it restarts from a known
            // state. This is skipped while the paused dialog holds it.
            if (!pausedByDialog) {
                currentModule.onPause();
                currentModule.onResume();
            }
            // Applies the window brightness rule from applyBrightness each time the screen
            // returns.
            applyBrightness(getWindow(), getContentResolver());

            // Only for macro mode on phones set for macro focus: the zoom saved in the
            // multi-process "macro_mode" preferences (default 0) is restored when the camera
            // supports zoom. The cast relies on MacroMode being a CameraModule3.
            if (currentModule instanceof MacroMode && PhoneProperty.instance().isUseMacroFocus()) {
                Camera.Parameters params = currentModule.getCameraParameters();
                if (params != null && params.isZoomSupported() && PhoneProperty.instance().isZoomSupport()) {
                    SharedPreferences macroPrefs = getApplicationContext().getSharedPreferences("macro_mode",
                            Context.MODE_MULTI_PROCESS);
                    int value = macroPrefs.getInt("macro_mode_default_zoom", 0);
                    ((CameraModule3) currentModule).setCameraValue(value);
                    ((CameraModule3) currentModule).restorePreviewAfterCapture();
                }
            }
        } catch (Exception e) {
            // Any failure in the resume steps is printed and swallowed, so the test-mode view and
            // the receiver below are still handled.
            e.printStackTrace();
        }
        // for debug start
        if (GalleryAppImpl.testMode) {
            // Shows the test-mode marker view only when the application runs in test mode.
            findViewById(R.id.testmode).setVisibility(View.VISIBLE);
        }
        // for debug end

        IntentFilter filter = new IntentFilter();
        // Only the "STATE_ACTION_COMPLETE" action reaches the new-feature receiver.
        filter.addAction("STATE_ACTION_COMPLETE");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        if (currentModule != null) {
            // Both stops are null-checked. The panel controller may not exist.
            currentModule.onStop();
        }
        if (getPanelController() != null) {
            getPanelController().stop();
        }
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Clears the preload receiver and the face-detect helper before the module is destroyed.
        PreloadReceiver.onDestroy();
        FaceDetectHelper.getInstance().destroy();
        if (currentModule != null) {
            currentModule.onDestroy();
        }

        // Both queries look only at the camera bucket on external storage. Each count is reported
        // and its list is closed right away, so no cursor outlives the activity.
        ImageList allImages = ImageManager.query(getContentResolver(), getDataLocation(), 1, 1,
                BucketConfig.CAMERA_BUCKET_ID);
        StatisticsReporter.getInstance().reportIntEvent(allImages.getCount());
        allImages.close();
        ImageList allVideos = ImageManager.query(getContentResolver(), getDataLocation(), 4, 1,
                BucketConfig.CAMERA_BUCKET_ID);
        StatisticsReporter.getInstance().reportIntEvent(allVideos.getCount());
        allVideos.close();
        // Device info and camera settings are collected, then all records are saved in one call.
        StatisticsReporter.getInstance().collectDeviceInfo(this);
        StatisticsReporter.getInstance().collectCameraSettings(this);
        StatisticsReporter.getInstance().saveRecords(this);
        // Any failure while releasing the encryption helper is ignored, so destruction goes on.
        try {
            EncryptionHelper en = EncryptionHelper.getInstance(this.getApplicationContext());
            if (en != null) {
                en.release(this.getApplicationContext());
            }
        } catch (Exception e) {

        }
        NotificationHelper.getInstance(this).close();
        // The report helper is stopped only if it was started.
        if (ReportHelper.getInstance().isStarted()) {
            ReportHelper.getInstance().stop();
        }
        super.onDestroy();
        // The loading dialog is dismissed after super.onDestroy and the field is cleared.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onNewIntent(final Intent newIntent) {
        super.onNewIntent(newIntent);
        // Calls setIntent so every later getIntent, here and in other methods such as
        // applyLaunchRefer, sees the new intent's extras and action.
        setIntent(newIntent);
        String action = newIntent == null ? null : newIntent.getAction();
        // An empty or null action sends no launch event. MAIN, VIEW and IMAGE_CAPTURE match
        // case-insensitively.
        if (!TextUtils.isEmpty(action) && (action.equalsIgnoreCase(Intent.ACTION_MAIN) || action.equalsIgnoreCase
                (Intent.ACTION_VIEW) || action.equalsIgnoreCase("android.media.action.IMAGE_CAPTURE"))) {
            ReportEvent event = ReportEvent.create(1, 1);
            event.setSource(ReportHelper.getInstance().getSource());
            ReportHelper.getInstance().sendEvent(event, 500);
        }
        // Re-reads the same extras as onCreate, so an intent without "enable_face_detect" turns
        // face detection off again.
        launchRefer = getIntent().getStringExtra("launch_refer");
        faceDetectEnabled = getIntent().getBooleanExtra("enable_face_detect", false);
        faceDetectHint = getIntent().getStringExtra("face_detect_hint");
        faceDetectFail = getIntent().getStringExtra("face_detect_fail");
        if (faceDetectEnabled) {
            handler.sendMessageDelayed(handler.obtainMessage(800030), 2000L);
        }
        // The panel controller, if there is one, resumes after the new intent's extras have been
        // read.
        if (getPanelController() != null) {
            getPanelController().resume();
        }
    }

    @Override
    protected void onFullScreenChanged(boolean full) {
        // Entering full screen calls hideHints, which makes the hint view, the shutter area and
        // both bars visible. Leaving it hides the shutter area.
        if (full) {
            hideHints();
        } else {
            hideShutterArea();
        }

        // The base class updates first, then the module is told.
        super.onFullScreenChanged(full);
        currentModule.onFullScreenChanged(full);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The module sees the result first. The share handler then gets every result, whatever the
        // module did with it.
        if (currentModule != null) {
            currentModule.onActivityResult(requestCode, resultCode, data);
        }
        ShareResultHandler.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onLayoutChanged(View v, int left, int top) {

    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open location overlay (posted as message 1022), then the
        // settings controller, then an open module selection, then the module itself.
        if (overlayContainer != null && overlayContainer.getVisibility() == View.VISIBLE && locationView != null) {
            handler.sendEmptyMessage(1022);
        } else if (settingsController == null || !settingsController.onBackPressed()) {
            // Closing the module selection restores the bars, dims on the tablet layout and stops
            // the focus indicator of a photo module.
            if (moduleSelectionView != null && moduleSelectionView.getVisibility() == View.VISIBLE) {
                showModuleBars();
                if (GalleryConfig.isTabletLayout) {
                    setDimmed(true);
                }
                if (currentModule instanceof CameraModule3) {
                    CameraModule3 module = (CameraModule3) currentModule;
                    module.stopFocusIndicator(2);
                }
            } else {
                // If the module does not consume back, the phone layout finishes the activity and
                // the tablet layout falls back to the base handling.
                if (!currentModule.onBackPressed2()) {
                    if (GalleryConfig.isTabletLayout) {
                        super.onBackPressed();
                    } else {
                        finish();
                    }
                }
                // In MODE_RETURN launch mode the slide transition is applied on this branch
                // whether or not the module consumed back.
                String launchMode = getIntent().getStringExtra(Gallery.EXTRA_LAUNCH_MODE);
                if (launchMode != null && launchMode.equalsIgnoreCase(Gallery.MODE_RETURN)) {
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The module sees every key first. The volume keys are reported as handled whatever it
        // returns, so the system does not change the volume. super runs only when neither applies.
        boolean handled = currentModule.onKeyDown(keyCode, event);
        return event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ||
                handled || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same rule as onKeyDown: the module goes first, both volume keys are always consumed, and
        // super is consulted last.
        boolean handled = currentModule.onKeyUp(keyCode, event);
        return event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ||
                handled || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (currentModule != null && currentModule instanceof CameraModule3) {
            CameraModule3 module = (CameraModule3) currentModule;
            // Until a photo module holds an open camera device, every touch is consumed here and
            // nothing below runs.
            if (module.isCameraDeviceNull()) {
                return true;
            }
        }
        // The current tip view receives a copy of each event that gets this far, but never
        // consumes it, so dispatch goes on.
        if (UserTipsImageView.currentTips != null) {
            UserTipsImageView.currentTips.dispatchTouchEvent(event);
        }
        // With the overlay shown, the location view takes the event, or else the watermark
        // module's text view. If neither exists, dispatch falls through.
        if (overlayContainer != null && overlayContainer.getVisibility() == View.VISIBLE) {
            if (locationView != null) {
                return locationView.dispatchTouchEvent(event);
            }
            if (currentModule != null && currentModule instanceof WaterPrintMode) {
                if (((WaterPrintMode) currentModule).getTextView() != null) {
                    return ((WaterPrintMode) currentModule).getTextView().dispatchTouchEvent(event);
                }
            }
        }
        // A live location view takes every touch even when the overlay is not visible, until the
        // field is cleared elsewhere.
        if (locationView != null) {
            return locationView.dispatchTouchEvent(event);
        }
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each ACTION_DOWN that reaches this point tells an unpaused module about user
            // interaction before any panel can take the event.
            if (currentModule != null && !paused) {
                currentModule.onUserInteraction();
            }
        }
        // The picture preview, filter panel, watermark preview and module selection are checked in
        // that order. The first visible one takes the event exclusively.
        if (picturePreview != null && picturePreview.getVisibility() == View.VISIBLE) {
            return picturePreview.dispatchTouchEvent(event);
        }
        if (filterPanel != null && filterPanel.getVisibility() == View.VISIBLE) {
            return filterPanel.dispatchTouchEvent(event);
        }
        if (watermarkPreview != null && watermarkPreview.getVisibility() == View.VISIBLE) {
            return watermarkPreview.dispatchTouchEvent(event);
        }
        if (moduleSelectionView != null && moduleSelectionView.getVisibility() == View.VISIBLE) {
            return moduleSelectionView.dispatchTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchEvent = event;
        }
        // When touch is blocked, an open settings container gets normal view dispatch. The shutter
        // switcher gets the next try, and the module gets the rest.
        if (isTouchBlocked()) {
            if (settingContainer != null && settingContainer.getVisibility() == View.VISIBLE) {
                return super.dispatchTouchEvent(event);
            }
            if (shutterSwitcher != null && shutterSwitcher.getVisibility() == View.VISIBLE && (shutterSwitcher
                    .dispatchTouchEvent(event))) {
                return true;
            }
            return currentModule.dispatchTouchEvent(event);
        }
        // Unblocked touches go straight to the module and never reach super.dispatchTouchEvent.
        // Modules that need normal view dispatch call superDispatchTouchEvent.
        return currentModule.dispatchTouchEvent(event);
    }

    @Override
    protected void onUiHidden() {
        super.onUiHidden();
        if (currentModule != null) {
            currentModule.onUiHidden();
        }

    }

    @Override
    public void onCameraSwitch(final int newModuleIndex) {
        // Requests made while paused are dropped. Because paused stays true until attachModule
        // clears it, a second pick during the fade below is ignored.
        if (paused || newModuleIndex == currentModeId) {
            return;
        }
        paused = true;
        // On the tablet layout without surface-view video, the preview alpha fades to 0 before the
        // switch. Example: alpha 1.0 animates to 0, and the listener then switches to
        // newModuleIndex.
        if (GalleryConfig.isTabletLayout && !PhoneProperty.instance().isUseSurfaceViewVideo()) {
            CameraScreenNail surfaceTexture = getScreenNail();
            // Without a screen nail there is nothing to fade, so the switch happens at once.
            if (surfaceTexture == null) {
                switchModule(newModuleIndex);
                return;
            }
            // A fade still running from an earlier switch is cancelled before a new animator
            // replaces it.
            if (fadeAnimator != null && fadeAnimator.isRunning()) {
                fadeAnimator.cancel();
            }
            fadeAnimator = ObjectAnimator.ofFloat(surfaceTexture, "alpha", surfaceTexture.getAlpha(), 0f);
            // switches the module once the preview has faded out
            fadeAnimator.addListener(new SwitchAnimationEndListener(this, newModuleIndex));
            // The screen-nail controller is made visible so the fade can be seen.
            ScreenNailController.setVisibility(View.VISIBLE);
            fadeAnimator.start();
        } else {
            switchModule(newModuleIndex);
        }
    }

    @Override
    public void onIdleState() {
        // Passes the idle state on to the module, if one exists.
        if (currentModule != null) {
            currentModule.onIdleState();
        }
    }

    public CameraModule getModule() {
        // Returns the same field as getCurrentModule.
        return currentModule;
    }

    public View getRootView() {
        // contentFrame is set in onCreate after setContentView, so calling this earlier fails.
        return contentFrame.getRootView();
    }

    public CameraScreenNail getScreenNail() {
        // The cast assumes the base class's screen nail is a CameraScreenNail.
        return (CameraScreenNail) screenNail;
    }

    /** The preview is drawn on the screen nail (true) or covered and not drawn (false). */
    public void setPreviewActive(boolean active) {
        // Does nothing until the base class has a screen nail.
        if (screenNail == null) {
            return;
        }
        if (active) {
            screenNail.onRendererStart();
        } else {
            screenNail.onRendererStop();
        }
    }

    /** The gallery opens over the camera screen, so the preview is covered until it shows again. */
    public void setGalleryMode(boolean galleryMode) {
        setPreviewActive(!galleryMode);
    }

    /** A panel over the preview (direction, photo review) has closed. */
    public void onPanelClosed(boolean previewActive) {
        setPreviewActive(previewActive);
    }

    /** Turns swiping off or on in the pager that holds this screen, if one does. */
    public void setSwipingEnabled(boolean enabled) {
        // Walks up from the content frame and acts only on the nearest SwipeControl ancestor. With
        // none found, the call does nothing.
        for (ViewParent parent = contentFrame.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof SwipeControl) {
                ((SwipeControl) parent).setSwipeEnabled(enabled);
                return;
            }
        }
    }

    public View getBottomBar() {
        return bottomBar;
    }

    public View getBottomBarRoot() {
        return bottomBarRoot;
    }

    public View getTopBar() {
        return topBar;
    }

    public View getShutterSwitcher() {
        return shutterSwitcher;
    }

    public CameraSettingsPanel getSettingsController() {
        return settingsController;
    }

    public CameraModule getCurrentModule() {
        return currentModule;
    }

    public ImageView getPatternSwitchButton() {
        return patternSwitchButton;
    }

    public RotateImageView getSwitchCameraButton() {
        return switchCameraButton;
    }

    PicturePreview picturePreview;

    public PicturePreview getPicturePreview() {
        // Inflates the stub on the first call only. After inflation the stub is gone from the
        // hierarchy, so the cached field is the only way back to the view.
        if (picturePreview == null) {
            ViewStub picturePreviewStub = (ViewStub) findViewById(R.id.preview_pic_viewstub);
            picturePreview = (PicturePreview) picturePreviewStub.inflate();
        }
        return picturePreview;
    }

    WatermarkPicturePreview watermarkPreview;
    private RotateImageView filterGroupIcon;
    private TextView filterGroupText;

    public WatermarkPicturePreview getWatermarkPreview() {
        // Lazily inflated and cached the same way as getPicturePreview.
        if (watermarkPreview == null) {
            ViewStub watermarkStub = (ViewStub) findViewById(R.id.preview_watermark_pic_viewstub);
            watermarkPreview = (WatermarkPicturePreview) watermarkStub.inflate();
        }
        return watermarkPreview;
    }

    LocationView locationView;
    private RelativeLayout locationLayout;
    private CameraSettingsPanel settingsController;
    private RelativeLayout filterGroupLayout;
    private FrameLayout contentFrame;

    public CameraFlashModeSelectionView getFlashModeView() {
        return flashModeView;
    }

    public ViewGroup getFilterBarContainer() {
        return filterBarContainer;
    }

    public ShutterButton getShutterButton() {
        return shutterButton;
    }

    public LinearLayout getReviewThumbnail() {
        return reviewThumbnail;
    }

    public RelativeLayout getFilterGroupLayout() {
        return filterGroupLayout;
    }

    public void showControlPanel() {
        // Builds a new location view on every call. While the field is non-null,
        // dispatchTouchEvent sends every touch to it, and back posts message 1022.
        locationView = new LocationView(this, handler);
        // The watermark module is made the location view's select listener, which the cast
        // requires it to implement.
        if (currentModule instanceof WaterPrintMode) {
            locationView.selectListener = (LocationSelectListener) currentModule;
        }
        // The overlay is emptied before the new view is added, so only one location view is shown.
        overlayContainer.removeAllViews();
        overlayContainer.setVisibility(View.VISIBLE);
        overlayContainer.addView(locationView);
        locationView.bringToFront();
        // The slide-in animation runs on the whole overlay, and its listener receives the
        // activity.
        Animation animation = AnimationUtils.loadAnimation(getAppContext(), R.anim.slide_in_up);
        animation.setAnimationListener(new LocationSlideInListener(this));
        overlayContainer.startAnimation(animation);
    }


    public void applyLaunchRefer() {
        // Three cases: "ttpu_katong" hides most controls and shows the thumbnail, "ttpu_qqcamera"
        // shows them back, and any other non-empty value changes nothing. An empty referrer gets
        // the full default control set.
        if (!TextUtils.isEmpty(launchRefer)) {
            if (launchRefer.equalsIgnoreCase("ttpu_katong")) {
                if (cameraBackButton != null) {
                    cameraBackButton.setVisibility(View.INVISIBLE);
                }
                if (reviewThumbnail != null) {
                    reviewThumbnail.setVisibility(View.VISIBLE);
                }
                if (patternSwitchButton != null) {
                    patternSwitchButton.setVisibility(View.INVISIBLE);
                }
                if (filterGroupLayout != null) {
                    filterGroupLayout.setVisibility(View.INVISIBLE);
                }
                if (filterBarContainer != null) {
                    filterBarContainer.setVisibility(View.INVISIBLE);
                }
            } else if (launchRefer.equalsIgnoreCase("ttpu_qqcamera")) {
                if (cameraBackButton != null) {
                    cameraBackButton.setVisibility(View.VISIBLE);
                }
                if (reviewThumbnail != null) {
                    reviewThumbnail.setVisibility(View.INVISIBLE);
                }
                if (patternSwitchButton != null) {
                    patternSwitchButton.setVisibility(View.VISIBLE);
                }
                if (filterGroupLayout != null) {
                    // Under "ttpu_qqcamera" the filter group stays hidden in macro and night
                    // modes.
                    if (!(currentModule instanceof MacroMode || currentModule instanceof NightMode)) {
                        filterGroupLayout.setVisibility(View.VISIBLE);
                    } else {
                        filterGroupLayout.setVisibility(View.INVISIBLE);
                    }
                }
                if (filterBarContainer != null) {
                    filterBarContainer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The thumbnail is shown unless the launch is an image-capture action or uses that
            // scheme. hideReviewThumbnail then hides the back button, not the thumbnail.
            if (reviewThumbnail != null && !"android.media.action.IMAGE_CAPTURE".equals(getIntent().getAction()) && !
                    "tencent100305162.data".equals(getIntent().getScheme())) {
                reviewThumbnail.setVisibility(View.VISIBLE);
                hideReviewThumbnail();
            }
            if (settingsBarView != null) {
                settingsBarView.setVisibility(View.VISIBLE);
            }
            // The switch button needs more than one camera and the front camera enabled, and it is
            // hidden in macro mode.
            if (CameraHolder.getInstance().getNumberOfCameras() > 1 && frontCameraEnabled) {
                if (switchCameraButton != null) {
                    if (currentModule instanceof MacroMode) {
                        switchCameraButton.setVisibility(View.INVISIBLE);
                    } else {
                        switchCameraButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (flashModeView != null) {
                flashModeView.setVisibility(View.VISIBLE);
            }
            if (patternSwitchButton != null) {
                patternSwitchButton.setVisibility(View.VISIBLE);
            }
            if (delayButton != null) {
                // The delay button appears only when the delayed-capture setting is on and the
                // module is a photo module. It is never hidden here.
                if ((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.delayTakePictureKey) && currentModule
                        instanceof CameraModule3) {
                    delayButton.setVisibility(View.VISIBLE);
                }
            }
            if (filterGroupLayout != null && filterGroupEnabled) {
                filterGroupLayout.setVisibility(View.VISIBLE);
            }
            // Only the watermark module shows the location layout, which is created on demand.
            // Other modules hide it if it exists.
            if (currentModule instanceof WaterPrintMode) {
                getOrCreateLocationLayout().setVisibility(View.VISIBLE);
            } else if (locationLayout != null) {
                locationLayout.setVisibility(View.GONE);
            }
        }
    }

    public void hideControls() {
        // Marks the controls as hidden until restoreControls clears the flag.
        controlsHidden = true;
        if (reviewThumbnail != null) {
            reviewThumbnail.setVisibility(View.INVISIBLE);
        }
        // In the face module the back button is shown even while other controls hide.
        if (currentModule instanceof FaceCameraModule) {
            showReviewThumbnail();
        }
        if (settingsBarView != null) {
            settingsBarView.setVisibility(View.INVISIBLE);
        }
        if (switchCameraButton != null) {
            switchCameraButton.setVisibility(View.INVISIBLE);
        }
        if (flashModeView != null) {
            flashModeView.setVisibility(View.INVISIBLE);
        }
        if (patternSwitchButton != null) {
            patternSwitchButton.setVisibility(View.INVISIBLE);
        }
        // The delay button uses GONE while the others use INVISIBLE, so it also gives up its
        // layout space.
        if (delayButton != null) {
            delayButton.setVisibility(View.GONE);
        }
        // The filter group is touched only while enabled for the current module, matching
        // applyLaunchRefer.
        if (filterGroupLayout != null && filterGroupEnabled) {
            filterGroupLayout.setVisibility(View.INVISIBLE);
        }
        if (locationLayout != null) {
            locationLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void updateForCurrentMode() {
        // The thumbnail is hidden first, and the "ttpu_katong" branch shows it again.
        if (reviewThumbnail != null) {
            reviewThumbnail.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(launchRefer) && launchRefer.equalsIgnoreCase("ttpu_katong")) {
            if (cameraBackButton != null) {
                cameraBackButton.setVisibility(View.INVISIBLE);
            }
            if (reviewThumbnail != null) {
                reviewThumbnail.setVisibility(View.VISIBLE);
            }
            if (patternSwitchButton != null) {
                patternSwitchButton.setVisibility(View.INVISIBLE);
            }
            if (filterGroupLayout != null) {
                filterGroupLayout.setVisibility(View.INVISIBLE);
            }
            if (filterBarContainer != null) {
                filterBarContainer.setVisibility(View.INVISIBLE);
            }
            // Under "ttpu_katong" a photo module's control bar, if present, applies the lens
            // filter.
            if (currentModule instanceof CameraModule3) {
                CameraControlBar cameraUI = ((CameraModule3) currentModule).cameraUi;
                if (cameraUI != null) {
                    cameraUI.applyFilter(FilterManager.lensFilter);
                }
            }
        } else if (currentModule instanceof FaceCameraModule) {
            showReviewThumbnail();
        }
        if (settingsBarView != null) {
            // The settings bar is hidden for every mode.
            settingsBarView.setVisibility(View.INVISIBLE);
        }
    }

    public void hideShutterArea() {
        if (shutterSwitcher != null) {
            shutterSwitcher.setVisibility(View.INVISIBLE);
        }
        // Event 81 is reported from both the hide and show paths of the shutter area.
        StatisticsReporter.getInstance().reportTimeEvent(81);
        // The shutter button is dereferenced without a check, so init must have found it.
        shutterButton.setVisibility(View.GONE);
    }

    public void showShutterArea() {
        if (shutterSwitcher != null) {
            shutterSwitcher.setVisibility(View.VISIBLE);
        }
        StatisticsReporter.getInstance().reportTimeEvent(81);
        shutterButton.setVisibility(View.VISIBLE);
        // The exit animation is loaded once and shared by both bars.
        if (exitAnimation == null) {
            exitAnimation = AnimationUtils.loadAnimation(this, R.anim.on_screen_hint_exit);
        }
        // Showing the shutter area takes the top and bottom bars away with the exit animation.
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        topBar.startAnimation(exitAnimation);
        bottomBar.startAnimation(exitAnimation);
    }

    public void restoreControls() {
        // Clears the hidden flag, shows the shutter, reapplies the referrer rules and animates the
        // bars back in.
        controlsHidden = false;
        if (shutterSwitcher != null) {
            shutterSwitcher.setVisibility(View.VISIBLE);
        }
        shutterButton.setVisibility(View.VISIBLE);
        applyLaunchRefer();
        showTopBottomBars();
        // A photo module's focus indicator is stopped with 2, as in the other mode-change paths.
        if (currentModule instanceof CameraModule3) {
            CameraModule3 module = (CameraModule3) currentModule;
            module.stopFocusIndicator(2);
        }
    }

    public void hideHints() {
        // Makes the hint view, the shutter area and both bars visible.
        if (previewHintView != null) {
            previewHintView.setVisibility(View.VISIBLE);
        }
        if (shutterSwitcher != null) {
            shutterSwitcher.setVisibility(View.VISIBLE);
        }
        shutterButton.setVisibility(View.VISIBLE);
        showTopBottomBars();
    }

    private void showReviewThumbnail() {
        // Despite the name, this toggles the back button, and only when its visibility actually
        // differs.
        if (cameraBackButton != null && cameraBackButton.getVisibility() != View.VISIBLE) {
            cameraBackButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideReviewThumbnail() {
        // Hides the back button, again only when it is not already invisible.
        if (cameraBackButton != null && cameraBackButton.getVisibility() != View.INVISIBLE) {
            cameraBackButton.setVisibility(View.INVISIBLE);
        }
    }

    RotateImageView switchAnimView;
    private View settingsBarView;

    private void showTopBottomBars() {
        // topBar and bottomBar come from init with no null check, so these calls need both views
        // in the layout.
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        // The enter animation is loaded once and reused.
        if (enterAnimation == null) {
            enterAnimation = AnimationUtils.loadAnimation(this, R.anim.on_screen_hint_enter);
        }
        topBar.startAnimation(enterAnimation);
        bottomBar.startAnimation(enterAnimation);
    }

    public void setupFlashModeView(String key, String[] values, Camera.Parameters parameters, boolean enabled,
            CameraUiListener source, CameraSettings listener, PreferenceGroup group) {
        // Hands the flash preference data straight to the flash selection view.
        flashModeView.setup(key, values, parameters, enabled, source, listener, group);
    }

    public void handleModeSelection(int modeId) {
        // Maps selection ids to module ids: 0 to 0, 4 to 5, 1 to 4, 7 to 7 and 2 to 1. Example:
        // picking 4 while in mode 0 calls onCameraSwitch(5), the watermark module. Id 3 hides
        // controls after 200 ms without switching, and -1 only closes the selection.
        switch (modeId) {
            case 3:
                StatisticsReporter.getInstance().reportTimeEvent(130);
                // HideControlsRunnable is posted after 200 ms, so it runs after the selection
                // view's animation has started.
                handler.postDelayed(new HideControlsRunnable(this), 200L);
                break;
            case -1:
                // Closing without a pick resumes face rendering and stops the focus indicator,
                // like the picking cases.
                if (currentModule instanceof CameraModule3) {
                    CameraModule3 module = (CameraModule3) currentModule;
                    module.resumeFaceRendering();
                    module.stopFocusIndicator(2);
                }
                showModuleBars();
                if (GalleryConfig.isTabletLayout) {
                    setDimmed(true);
                }
                break;
            case 0:
                StatisticsReporter.getInstance().reportTimeEvent(128);
                if (currentModule instanceof CameraModule3) {
                    CameraModule3 module = (CameraModule3) currentModule;
                    module.resumeFaceRendering();
                    module.stopFocusIndicator(2);
                }
                showModuleBars();
                // The switch is requested only when the target differs. onCameraSwitch would drop
                // an equal id anyway.
                if (currentModeId != 0) {
                    onCameraSwitch(0);
                }

                if (GalleryConfig.isTabletLayout) {
                    setDimmed(true);
                }
                break;
            case 4:
                StatisticsReporter.getInstance().reportTimeEvent(128);
                if (currentModule instanceof CameraModule3) {
                    CameraModule3 module = (CameraModule3) currentModule;
                    module.resumeFaceRendering();
                    module.stopFocusIndicator(2);
                }
                showModuleBars();
                if (5 != currentModeId) {
                    onCameraSwitch(5);
                }
                if (GalleryConfig.isTabletLayout) {
                    setDimmed(true);
                }
                break;
            case 1:
                StatisticsReporter.getInstance().reportTimeEvent(163);
                if (currentModule instanceof CameraModule3) {
                    CameraModule3 module = (CameraModule3) currentModule;
                    module.resumeFaceRendering();
                    module.stopFocusIndicator(2);
                }
                showModuleBars();
                if (4 != currentModeId) {
                    onCameraSwitch(4);
                }
                if (GalleryConfig.isTabletLayout) {
                    setDimmed(true);
                }

                break;
            case 7:
                StatisticsReporter.getInstance().reportTimeEvent(128);
                if (currentModule instanceof CameraModule3) {
                    CameraModule3 module = (CameraModule3) currentModule;
                    module.resumeFaceRendering();
                    module.stopFocusIndicator(2);
                }
                showModuleBars();
                if (7 != currentModeId) {
                    onCameraSwitch(7);
                }
                if (GalleryConfig.isTabletLayout) {
                    setDimmed(true);
                }
                break;
            case 2:
                StatisticsReporter.getInstance().reportTimeEvent(129);
                showModuleBars();
                if (1 != currentModeId) {
                    onCameraSwitch(1);
                }

                // Dims only if the mode is already 1 after the call. On the tablet fade path the
                // switch is still pending here, so a fresh switch to video does not dim at this
                // point.
                if (currentModeId == 1 && GalleryConfig.isTabletLayout && !PhoneProperty.instance()
                        .isUseSurfaceViewVideo()) {
                    setDimmed(true);
                }
                break;
            default:
                break;
        }
    }

    public void startViewAnimation(View view, int animationId) {
        // A null view is ignored. The listener receives the view once the animation ends.
        if (view != null) {
            Animation animation = AnimationUtils.loadAnimation(this, animationId);
            animation.setAnimationListener(new ShowViewAnimationListener(this, view));

            view.startAnimation(animation);
        }
    }

    public void startViewAnimationThenHide(View view, int animationId, final int hideState) {
        // Like startViewAnimation, but hideState goes to the listener, so showModuleBars and
        // showModuleSelection can choose GONE or INVISIBLE.
        if (view != null) {
            Animation animation = AnimationUtils.loadAnimation(this, animationId);
            animation.setAnimationListener(new HideViewAnimationListener(this, view, hideState));
            view.startAnimation(animation);
        }
    }

    Dialog loadingDialog;

    private void init() {
        newFeatureIcon = (ImageView) findViewById(R.id.new_feture_icon);
        // The new-feature icon shows only when the flag is set and the referrer is empty or does
        // not start with "ttpu". It depends on launchRefer having been read before init.
        if (FilterRecordPrefs.getInstance().getBoolean("has_new_feature", false) && (TextUtils.isEmpty(launchRefer) ||
                !launchRefer.startsWith("ttpu"))) {
            newFeatureIcon.setVisibility(View.VISIBLE);
        }

        if (!PhoneProperty.instance().isFrontCameraEnabled()) {
            frontCameraEnabled = false;
        }

        shutterSwitcher = findViewById(R.id.camera_shutter_switcher);
        shutterButton = (ShutterButton) findViewById(R.id.shutter_button);
        filterBarContainer = (ViewGroup) findViewById(R.id.filter_bar_container);
        bottomBarRoot = findViewById(R.id.camera_bottom_bar);
        // Both bars start INVISIBLE. showTopBottomBars or showModuleBars reveal them later.
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar_container);
        if (bottomBar != null) {
            bottomBar.setVisibility(View.INVISIBLE);
        }
        topBar = (RelativeLayout) (findViewById(R.id.top_bar_container));
        if (topBar != null) {
            topBar.setVisibility(View.INVISIBLE);
        }
        switchAnimView = (RotateImageView) findViewById(R.id.camera_switch_anim_view);
        settingContainer = (RelativeLayout) (findViewById(R.id.setting_container));
        overlayContainer = (RelativeLayout) (findViewById(R.id.location_container));
        delayButton = (ImageView) findViewById(R.id.camera_delay);
        reviewThumbnail = (LinearLayout) findViewById(R.id.review_thumbnail);
        if (reviewThumbnail != null) {
            // The thumbnail opens the gallery through its click listener, and the back button
            // finishes through its own.
            reviewThumbnail.setOnClickListener(new GalleryOpenClickListener(this));
        }
        cameraBackButton = (RotateImageView) findViewById(R.id.camera_back);
        cameraBackButton.setOnClickListener(new FinishClickListener(this));
        filterGroupLayout = (RelativeLayout) findViewById(R.id.filter_group_show_layout);
        // With the front filter closed and no GPU thread, the filter group is turned off for the
        // whole session start.
        if (PhoneProperty.instance().isCloseFrontFilter() && !PhoneProperty.instance().isEnableGPUThread()) {
            filterGroupEnabled = false;
            filterGroupLayout.setVisibility(View.GONE);
        }
        filterGroupLayout.setSelected(false);
        filterGroupIcon = (RotateImageView) findViewById(R.id.filter_group_show);
        filterGroupText = (TextView) findViewById(R.id.filter_group_text);
        // The filter icon is set from the default group id before its click listener is attached.
        updateFilterIcon(FilterPrefs.getDefaultGroupId(this));
        filterGroupLayout.setOnClickListener(new ShutterClickListener(this));

        // Must run after frontCameraEnabled is settled above, since it reads the flag.
        initSwitchCameraButton();
        flashModeView = (CameraFlashModeSelectionView) findViewById(R.id.camera_flash_slection);

        patternSwitchButton = (ImageView) findViewById(R.id.photo_pattern_switch_button);
        patternSwitchButton.setOnClickListener(new AdClickListener(this));
        // The install check runs only when the screen was not opened to capture for another app.
        if (!isImageCaptureIntent()) {
            InstallApplication.checkAndInstall(this, handler);
        }
    }

    private boolean isImageCaptureIntent() {
        String action = getIntent().getAction();
        Bundle extras = getIntent().getExtras();
        String intentData = getIntent().getScheme();
        boolean isExtraDataPresent = false;
        // The scheme counts only when the intent carries extras. Example: that scheme with no
        // extras is not treated as a capture intent.
        if (extras != null) {
            isExtraDataPresent = "tencent100305162.data".equals(intentData);
        }
        return ("android.media.action.IMAGE_CAPTURE".equals(action)
                || "android.media.action.IMAGE_CAPTURE_SECURE".equals(action) || isExtraDataPresent);
    }

    private boolean redirectToSystemCameraIfNeeded() {
        // Adaptive phones not set for the system camera skip the redirect and go straight to the
        // perf tracker.
        if (PhoneProperty.instance().isAdaptive() && !PhoneProperty.instance().isUseSystemCamera()) {
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("deviceConfig_Preference", Context
                    .MODE_PRIVATE);
            // The stored flag defaults to 20000. Example: 20000 with the system-camera property
            // set is saved as 20001 and redirects, and on later launches the stored 20001
            // redirects on its own.
            int startFlag = sharedPreferences.getInt("camera_start_flag", 20000);
            if (startFlag == 20000 && PhoneProperty.instance().isUseSystemCamera()) {
                startFlag = 20001;
                DeviceConfig.saveCameraStartFlag(this, startFlag);
            }
            if (startFlag != 20000) {
                Intent intent = new Intent(this, SystemCamera.class);
                // The intent starts SystemCamera, and this activity finishes and reports true, so
                // callers must return at once.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
                finish();
                return true;
            }
        }
        // The perf tracker starts only when no redirect happens.
        PerfTracker.getInstance(this, handler).start(10001);
        return false;
    }

    private RelativeLayout getOrCreateLocationLayout() {
        if (locationLayout == null) {
            ViewStub locationStub = (ViewStub) findViewById(R.id.setting_location_viewstub);
            // The stub is inflated only if it is still in the hierarchy. The layout is then looked
            // up by its own id and gets its click listener once.
            if (locationStub != null) {
                locationStub.inflate();
            }
            locationLayout = (RelativeLayout) findViewById(R.id.setting_location_layout);
            locationLayout.setOnClickListener(new LocationLayoutClickListener(this));
        }
        return locationLayout;
    }

    private boolean isVideoSwitchAvailable() {
        // True unless the phone carries an adapter flag for video switching and its SDK level is
        // not in the supported list.
        boolean videoSwitchEnable = true;
        if (PhoneProperty.instance().isVideoSwitchForAAdapter()) {
            if (!isSdkVersionSupported()) {
                videoSwitchEnable = false;
            }
        } else if (PhoneProperty.instance().isVideoSwitchForBAdapter()) {
            if (!isSdkVersionSupported()) {
                videoSwitchEnable = false;
            }
        }
        return videoSwitchEnable;
    }

    private boolean isSdkVersionSupported() {
        boolean supported = false;
        // The excluded device always gets false. Otherwise the list is split on "|" and each
        // trimmed entry is compared to SDK_INT. Example: "16|17 | 18" on SDK 17 gives true. A null
        // list gives false.
        if (!PhoneProperty.instance().isSamsungSCH_i919()) {
            String supportSDK = PhoneProperty.instance().getSupportTypeSdkApi();
            if (supportSDK != null) {
                List list = Arrays.asList(supportSDK.split("\\|"));
                for (int i = 0; i < list.size(); i++) {
                    String sdkLevel = (String) list.get(i);
                    if (sdkLevel.trim().equals(String.valueOf(Build.VERSION.SDK_INT).trim())) {
                        supported = true;
                        break;
                    }
                }
            }
        }
        return supported;
    }

    public boolean isTouchBlocked() {
        return touchBlocked;
    }

    private void updateSwitchCameraButton() {
        // Macro mode hides the switch button, and a video module without front-facing support
        // hides it and turns the front camera off. Otherwise it is shown with more than one camera
        // and front support. If none of these apply, nothing changes.
        if (currentModule instanceof MacroMode) {
            if (switchCameraButton != null) {
                switchCameraButton.setVisibility(View.INVISIBLE);
            }
        } else if (currentModule instanceof CameraModule4 && !PhoneProperty.instance().isOpenFrontFacingCamera()) {
            if (switchCameraButton != null) {
                switchCameraButton.setVisibility(View.INVISIBLE);
            }
            frontCameraEnabled = false;
        } else if (CameraHolder.getInstance().getNumberOfCameras() > 1 && PhoneProperty.instance()
                .isFrontCameraEnabled()) {
            if (switchCameraButton != null) {
                switchCameraButton.setVisibility(View.VISIBLE);
            }
            frontCameraEnabled = true;
        }
    }

    public boolean isModuleAttached() {
        return moduleAttached;
    }

    CameraModuleSelectionView moduleSelectionView;
    private Animation enterAnimation;
    private Animation exitAnimation;

    private void showModuleBars() {
        // The selection view is hidden at once and then animated out, ending GONE.
        // startViewAnimationThenHide ignores it when it was never inflated.
        if (moduleSelectionView != null) {
            moduleSelectionView.setVisibility(View.GONE);
            moduleSelectionView.clearAnimation();
        }
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        // Any leftover animation on the bars is cleared before the slide-in starts.
        topBar.clearAnimation();
        bottomBar.clearAnimation();

        startViewAnimationThenHide(moduleSelectionView, R.anim.setting_bar_out, View.GONE);
        startViewAnimation(topBar, R.anim.setting_bar_in);
        startViewAnimation(bottomBar, R.anim.setting_bar_in);
    }

    final void showModuleSelection() {
        // moduleSelectionView is dereferenced without a check, so initModuleSelectionView must
        // have inflated it first.
        moduleSelectionView.setSelectedModule(currentModeId);
        moduleSelectionView.setVisibility(View.VISIBLE);
        moduleSelectionView.clearAnimation();

        // The bars are made GONE and then animated out to end INVISIBLE, while the selection
        // slides in.
        topBar.setVisibility(View.GONE);
        topBar.clearAnimation();
        bottomBar.setVisibility(View.GONE);
        bottomBar.clearAnimation();

        startViewAnimationThenHide(topBar, R.anim.setting_bar_out, View.INVISIBLE);
        startViewAnimationThenHide(bottomBar, R.anim.setting_bar_out, View.INVISIBLE);
        startViewAnimation(moduleSelectionView, R.anim.setting_bar_in);
    }

    final void showSettingsPanel() {
        // Nothing happens if the layout has no setting_container.
        Animation slideInLeft = AnimationUtils.loadAnimation(getAppContext(), R.anim.slide_in_left);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.setting_container);
        if (container != null) {
            if (GalleryConfig.isTabletLayout) {
                setDimmed(false);
            }
            container.setVisibility(View.VISIBLE);
            container.clearAnimation();
            // An empty container gets a new panel. A filled one is reused only when the sub page
            // is hidden and the main scroll view still has children. Otherwise it is rebuilt.
            if (container.getChildCount() == 0) {
                createSettingsPanel(container);
            } else {
                View mainPage = settingsController.getMainView();
                View subPage = settingsController.getSubView();
                if (subPage != null && subPage.getVisibility() == View.GONE && mainPage != null) {
                    LinearLayout mainScrollView = (LinearLayout) findViewById(R.id.setting_main_scrollView);
                    if (mainScrollView != null && mainScrollView.getChildCount() > 0) {
                        mainPage.setVisibility(View.VISIBLE);
                        getSettingsController().refreshAllSettings();
                    } else {
                        container.removeAllViews();
                        createSettingsPanel(container);
                    }
                } else {
                    container.removeAllViews();
                    createSettingsPanel(container);
                }
            }
            // The module is told that the panel is showing before the animation starts.
            currentModule.onModuleShow();

            try {
                // A failure while setting the hardware layer is ignored, so the panel still opens.
                if (GalleryConfig.hardwareLayer) {
                    container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            } catch (Exception e) {
            }
            container.startAnimation(slideInLeft);
            // In mode 0 the photo module's renderers are paused while the panel covers the
            // preview. The cast relies on the face module being a CameraModule3.
            if (currentModeId == 0) {
                CameraModule3 photoModule = (CameraModule3) currentModule;
                photoModule.pauseAllRenderers();
            }
        }
    }

    void syncFilterPreferences() {
        FilterDbManager dbManager = new FilterDbManager(getApplicationContext());
        ArrayList<FilterDbManager.PreferFilterItem> filtersPrefer = new ArrayList<FilterDbManager.PreferFilterItem>();
        // A failed read leaves the empty list, so no filter is marked below.
        try {
            filtersPrefer = dbManager.getAllPreferFilters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The database is deleted whether or not the read succeeded, before the filter tools are
        // rebuilt.
        dbManager.delete();
        FilterManager.InitializeTools(getApplicationContext());
        try {
            Vector tools = FilterManager.GetFilterTools();
            // Each saved preference is matched by name against the tools. Only the first matching
            // tool is marked, and names with no match are dropped.
            for (int i = 0; i < filtersPrefer.size(); i++) {
                for (int j = 0; j < tools.size(); j++) {
                    if (filtersPrefer.get(i).name.equals(((BaseFilterDes) tools.get(j)).getName())) {
                        FilterManager.setPreferFilter((BaseFilterDes) tools.get(j), true);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dispatchCameraMessage(int what, int arg1, int arg2, Object obj, Bundle bundle, int delay) {
        // Forwards the message fields and delay to the face-detect helper's job thread, not to
        // this activity's handler.
        FaceDetectHelper.getInstance().postToJobThread(what, arg1, arg2, obj, bundle, delay);
    }

    /*
    * Settings Panel
    */
    private void createSettingsPanel(RelativeLayout container) {
        // Inflated with the application context. The panel gets the main, detail and title views,
        // and onCreate is called only after the view has been added to the container.
        View allSettingsView = RelativeLayout.inflate(getAppContext(), R.layout.setting_container, null);
        settingsController = new CameraSettingsPanel(this, currentModule, null,
                allSettingsView.findViewById(R.id.setting_main),
                allSettingsView.findViewById(R.id.detail_setting),
                allSettingsView.findViewById(R.id.detail_setting_title_text)
        );
        container.addView(allSettingsView);
        settingsController.onCreate(null);
    }

    final void initModuleSelectionView() {
        // The stub exists only until its first inflation, so later calls do nothing.
        ViewStub selectStub = (ViewStub) findViewById(R.id.camera_select_stub);
        if (selectStub != null) {
            // Video switching is hidden when unsupported or closed for this phone, or when the
            // adapter SDK check fails.
            if (!GalleryConfig.videoSwitchSupported || PhoneProperty.instance().isVideoSwitchClose()) {
                showVideoSwitch = false;
            } else {
                if (!isVideoSwitchAvailable()) {
                    showVideoSwitch = false;
                }
            }
            if (DeviceConfig.isArmV5() || PhoneProperty.instance().isCloseFaceCompare() || AppSystemUtils.isBlocked
                    (this)) {
                showFaceCompare = false;
            }
            // Later checks can replace this layout: a phone that also hides video or face compare
            // gets one of those layouts, and the macro-less one is dropped.
            if (PhoneProperty.instance().isZTE_V889D()) {
                selectStub.setLayoutResource(R.layout.camera_select_no_macro);
            }
            // The four combinations of showVideoSwitch and showFaceCompare choose the layout. With
            // both shown, the stub keeps its default or the macro-less one set above.
            if (showVideoSwitch && !showFaceCompare) {
                selectStub.setLayoutResource(R.layout.camera_select_no_face);
            }
            if (!showVideoSwitch && showFaceCompare) {
                selectStub.setLayoutResource(R.layout.camera_select_no_video);
            }
            if (!showVideoSwitch && !showFaceCompare) {
                selectStub.setLayoutResource(R.layout.camera_select_no_all);
            }
            moduleSelectionView = (CameraModuleSelectionView) selectStub.inflate();
            moduleSelectionView.setActivity(this);
        }
    }

    private void initSwitchCameraButton() {
        // Without a second camera or with the front camera off, the stub stays uninflated and
        // switchCameraButton stays null, which is why every user checks for null.
        if (CameraHolder.getInstance().getNumberOfCameras() > 1 && frontCameraEnabled) {
            ViewStub switchCameraStub = (ViewStub) findViewById(R.id.switch_camera_viewstub);
            if (switchCameraStub != null) {
                switchCameraStub.inflate();
                switchCameraButton = (RotateImageView) findViewById(R.id.switch_camera_button);
                if (switchCameraButton != null) {
                    switchCameraButton.setVisibility(View.VISIBLE);
                    switchCameraButton.setOnClickListener(new SettingsClickListener(this));
                }
            }
        }
    }

    private IWXAPI wxApi;

    public IWXAPI getWxApi() {
        initWxApi();
        return wxApi;
    }

    private void initWxApi() {
        // The API object is created and registered once, on first use.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    final void switchModule(final int newModuleIndex) {
        // Computed from the outgoing mode id, before currentModeId changes.
        final boolean doFades = isCaptureMode();
        previousModeId = currentModule.getCameraId();
        // The old module is fully stopped and destroyed, and its views are removed, before the new
        // one exists.
        detachModule(currentModule);
        currentModeId = newModuleIndex;
        switch (newModuleIndex) {
            case 0:
                currentModule = new FaceCameraModule();
                StatisticsReporter.getInstance().reportTimeEvent(116);
                break;
            case 1:
                currentModule = new CameraModule4();
                StatisticsReporter.getInstance().reportTimeEvent(115);
                break;
            case 3:
                currentModule = ModuleFactory.create();
                break;
            case 4:
                currentModule = new NightMode();
                break;
            case 5:
                currentModule = new WaterPrintMode();
                break;
            case 7:
                currentModule = new MacroMode();
                break;
            default:
                break;
        }

        attachModule(currentModule, doFades);
        // The new module gets the last known orientation, which may still be -1.
        currentModule.onOrientationChanged(orientation);
        // On the tablet layout the preview starts fully transparent, and frameDrawnRunnable runs
        // once the first frame is drawn.
        if (GalleryConfig.isTabletLayout && getScreenNail() != null) {
            getScreenNail().setAlpha(0f);
            getScreenNail().setOnFrameDrawnOneShot(frameDrawnRunnable);
        }
        previousModeId = -1;
        if (currentModule instanceof CameraModule3) {
            CameraModule3 module = (CameraModule3) currentModule;
            module.stopFocusIndicator(2);
        }
    }

    private void attachModule(CameraModule module, boolean fadeIn) {
        // Reset first, so the branches below must set it true for filters to show. updateFilterBar
        // reads it afterwards.
        filterGroupEnabled = false;
        if (filterGroupLayout != null) {
            if (module instanceof WaterPrintMode) {
                getOrCreateLocationLayout().setVisibility(View.VISIBLE);
            } else if (locationLayout != null) {
                locationLayout.setVisibility(View.GONE);
            }
            // Modules without preview callbacks lose the filter group and the filter bar entirely.
            if (!module.supportsPreviewCallback()) {
                filterGroupLayout.setVisibility(View.GONE);
                filterGroupLayout.setSelected(false);
                ViewGroup filterBar = (ViewGroup) findViewById(R.id.filtergroup_bar_container);
                filterBar.setVisibility(View.GONE);
            } else {
                if (PhoneProperty.instance().isCloseFrontFilter() && !PhoneProperty.instance().isEnableGPUThread()) {
                    filterGroupEnabled = false;
                    filterGroupLayout.setVisibility(View.GONE);
                    ViewGroup filterBar = (ViewGroup) findViewById(R.id.filtergroup_bar_container);
                    filterBar.setVisibility(View.GONE);
                } else {
                    filterGroupEnabled = true;
                    filterGroupLayout.setVisibility(View.VISIBLE);
                    ViewGroup filterBar = (ViewGroup) findViewById(R.id.filtergroup_bar_container);
                    filterBar.setVisibility(View.VISIBLE);
                }
            }
        }
        // The filter bar and the switch button are updated before attach, from the new
        // currentModule.
        updateFilterBar();
        updateSwitchCameraButton();
        // Fading needs both the caller's request and a capture-mode target. Example: 0 to 5 has
        // doFades true, but mode 5 is not a capture mode, so there is no fade.
        module.attach(this, contentFrame, fadeIn && isCaptureMode());
        paused = false;
        moduleAttached = true;
        // Like onResume, the module goes through a pause then a resume right after attach.
        module.onPause();
        module.onResume();

        if (settingsController != null) {
            settingsController.onResume();
        }
    }

    private void detachModule(CameraModule module) {
        // Teardown order: stop the preview and all work, remove the views, pause settings, then
        // stop and destroy the module.
        module.onStartPreview();
        module.onPauseAll();
        contentFrame.removeAllViews();
        if (settingsController != null) {
            settingsController.onPause();
        }
        module.onStop();
        module.onDestroy();
    }

    public void showPausedDialog() {
        // Does nothing while the activity is paused or a dialog is already up.
        if (paused || pausedByDialog) {
            return;
        }
        pausedByDialog = true;
        currentModule.onStartPreview();
        currentModule.onPauseAll();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so its single button is the way out.
        builder.setCancelable(false);
        builder.setTitle(R.string.alert);
        builder.setMessage(R.string.pause_camera_auto);
        builder.setPositiveButton(R.string.resume_camera_auto, new ActionClickListener(this));
        builder.show();
    }

    public void resumeFromDialog() {
        // Clears the flag before restarting the module, so the next onPause and onResume handle it
        // normally again.
        pausedByDialog = false;
        currentModule.onPause();
        currentModule.onResume();
    }

    private void updateFilterBar() {

        // Only the IMAGE_CAPTURE action keeps the thumbnail hidden here. The back button is then
        // hidden.
        if (reviewThumbnail != null && !"android.media.action.IMAGE_CAPTURE".equals(getIntent().getAction())) {
            reviewThumbnail.setVisibility(View.VISIBLE);
        }
        hideReviewThumbnail();

        if (!TextUtils.isEmpty(launchRefer)) {
            // The "ttpu_katong" branch dereferences both views without null checks.
            if (launchRefer.equalsIgnoreCase("ttpu_katong")) {
                filterGroupLayout.setVisibility(View.INVISIBLE);
                filterBarContainer.setVisibility(View.INVISIBLE);
            } else if (launchRefer.equalsIgnoreCase("ttpu_qqcamera")) {
                if (filterGroupLayout != null && filterGroupEnabled) {
                    // Under "ttpu_qqcamera" macro mode keeps the filter group hidden.
                    if (currentModule instanceof MacroMode) {
                        filterGroupLayout.setVisibility(View.INVISIBLE);
                    } else {
                        filterGroupLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (filterBarContainer != null) {
                    filterBarContainer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (filterGroupLayout != null && filterGroupEnabled) {
                filterGroupLayout.setVisibility(View.VISIBLE);
            }
            if (filterBarContainer != null) {
                filterBarContainer.setVisibility(View.VISIBLE);
            }
        }
        // The pattern switch button is shown for every mode.
        if (patternSwitchButton != null) {
            patternSwitchButton.setVisibility(View.VISIBLE);
        }
    }

    private void disableOrientationListener() {
        // Safe to call before the listener exists.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    private void enableOrientationListener() {
        // The listener is created on first enable and reused afterwards.
        if (orientationListener == null) {
            orientationListener = new CameraOrientationListener(this, this);
        }
        orientationListener.enable();
    }

    private boolean isCaptureMode() {
        // Photo (0), video (1) and night (4) count as capture modes for fading. The others do not.
        return currentModeId == 0 || currentModeId == 1 || currentModeId == 4;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /** The switcher expands its list itself; the pick arrives in onCameraSwitch. */
    @Override
    public void onSwitchClick() {
    }

    @Override
    public void onModuleHide() {
        // Not null-checked, unlike the other forwarders.
        currentModule.onModuleHide();
    }

    @Override
    public void onModuleActive() {
        // The remaining forwarders pass lifecycle signals to the module when one exists.
        if (currentModule != null) {
            currentModule.onModuleActive();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (currentModule != null) {
            currentModule.onUserInteraction();
        }
    }

    @Override
    protected boolean isModuleBusy() {
        if (currentModule != null) {
            // With no module, nothing is busy.
            return currentModule.isModuleBusy();
        }
        return false;
    }

    @Override
    public void onModuleShow() {
        super.onModuleShow();
        if (currentModule != null) {
            currentModule.onModuleShow();
        }
    }

    @Override
    public boolean isVideoMode() {
        // True only for id 1, the video module.
        return currentModeId == 1;
    }

    @Override
    protected void onModuleBackground() {
        if (currentModule != null) {
            currentModule.onModuleBackground();

        }
    }

    @Override
    protected void onModuleForeground() {
        if (currentModule != null) {
            currentModule.onModuleForeground();
        }
    }

    @Override
    public void setDimmed(boolean dim) {
        // Dims only for modules that support focus callbacks. Example: setDimmed(true) with
        // another module passes false to the base class.
        if (currentModule != null && currentModule.supportsFocusCallback()) {
            super.setDimmed(dim);
        } else {
            super.setDimmed(false);
        }
    }

    public boolean superDispatchTouchEvent(MotionEvent event) {
        // Gives modules the normal view dispatch that dispatchTouchEvent skips.
        return super.dispatchTouchEvent(event);
    }

    final boolean openGallery() {
        // Needs mounted external storage. Otherwise a toast is shown and false is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String launchMode = getIntent().getStringExtra(Gallery.EXTRA_LAUNCH_MODE);
            // In MODE_RETURN launch mode the camera just finishes with RESULT_OK instead of
            // starting a new gallery.
            if (launchMode != null && launchMode.equalsIgnoreCase(Gallery.MODE_RETURN)) {
                setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // The gallery starts in pick mode with request code 11, carrying the referrer and
                // the face-detect flag.
                Intent intent = new Intent(this, Gallery.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(Gallery.EXTRA_LAUNCH_MODE, Gallery.MODE_PICK);
                intent.putExtra("launch_refer", launchRefer);
                intent.putExtra("enable_face_detect", faceDetectEnabled);
                startActivityForResult(intent, 11);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                StatisticsReporter.getInstance().reportTimeEvent(131);
            }
        } else {
            Toast.makeText(this, R.string.no_storage_info, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private static ImageManager.DataLocation getDataLocation() {
        // Both onDestroy queries read external storage.
        return ImageManager.DataLocation.EXTERNAL;
    }

    ObjectAnimator fadeAnimator;

    ProgressDialog progressDialog;
    com.tencent.report.UpdateChecker updateChecker;
    com.tencent.report.ReportChecker reportChecker;
    boolean showUpdateDialog = false;
    boolean checkingUpdate = false;

    final void checkUpdateAndReport() {
        // While a download is marked in progress, only the update service is started, and neither
        // check runs.
        boolean downloading = prefs.getBoolean("downloading", false);
        if (downloading) {
            Intent service = new Intent();
            service.setClass(this, UpdateService.class);
            startService(service);
        } else {
            long lastUpdateTime = prefs.getLong("last_update_time_long", 0L);
            long now = System.currentTimeMillis();
            // Example: the last update check was 8 days ago, 8 × 86,400,000 ms, which is at least
            // 604,800,000, so a silent check runs and the result dialog is armed.
            long elapsed = (now - lastUpdateTime);
            // at most one update check per week
            if (elapsed >= 604800000L) {
                if (updateChecker == null) {
                    updateChecker = new com.tencent.report.UpdateChecker(this.getApplicationContext(), handler);
                }
                updateChecker.setSilent(true);
                updateChecker.check();
                checkingUpdate = true;
                showUpdateDialog = true;
            }
            // The date is taken in GMT+8, so the day boundary follows that zone.
            Time time = new Time("GMT+8");
            time.setToNow();
            int year = time.year;
            int month = time.month;
            int day = time.monthDay;
            long lastReportYear = prefs.getLong("last_report_time_YEAR", 0L);
            long lastReportMonth = prefs.getLong("last_report_time_month", 0L);
            long lastReportDay = prefs.getLong("last_report_time_day", 0L);
            // Example: last report at 10:00, now 19:00 the same day is 9 h, at least 28,800,000
            // ms, so the report check runs. A change of year, month or day also triggers it.
            long lastReportTime = prefs.getLong("last_report_time_long", 0L);
            // report once a day or after eight hours
            if (year != lastReportYear || month != lastReportMonth || day != lastReportDay || (now - lastReportTime) >=
                    28800000L) {
                // The checker is created once and reused. Unlike updateChecker, it is never
                // cleared here.
                if (reportChecker == null) {
                    reportChecker = new com.tencent.report.ReportChecker(this.getApplicationContext(), handler);
                }
                reportChecker.check();
            }
        }
    }

    public void refreshBrightness() {
        // Reapplies the brightness rule to this activity's own window.
        applyBrightness(getWindow(), getContentResolver());
    }

    public static void applyBrightness(Window window, ContentResolver resolver) {
        boolean isAuto = false;
        float brightness = 0;
        try {
            // A missing setting leaves auto false and brightness 0, so the default path below
            // runs.
            isAuto = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System
                    .SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            brightness = ((float) Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS)) / 255.0f;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Auto mode, or manual brightness below 0.7, switches to the default. Example: system 128
        // gives 128 / 255 ≈ 0.50, below 0.7, so the default is used. 200 gives ≈ 0.78 and the
        // window is left alone.
        if (isAuto) {
            applyDefaultBrightness(window, resolver);
        } else {
            if (brightness < 0.7f) {
                applyDefaultBrightness(window, resolver);
            }
        }
    }

    private static void applyDefaultBrightness(Window window, ContentResolver resolver) {
        Boolean isFix = ((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.screenBrightnessKey));
        WindowManager.LayoutParams lp = window.getAttributes();
        // With the fixed-brightness setting on, the window gets 0.7. Otherwise it copies the
        // system level scaled to 0 to 1. A missing setting leaves the window's value unchanged.
        if (isFix) {
            lp.screenBrightness = 0.7f;
        } else {
            try {
                lp.screenBrightness = ((float) Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS)) /
                        255.0f;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        window.setAttributes(lp);
    }

    void applyBrightnessValue(Window window, ContentResolver resolver, float brightnessValue) {
        // Missing mode settings count as manual. In auto mode the window is first set to 0.7.
        boolean autoBrightnessMode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        if (autoBrightnessMode) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = 0.7f;
            window.setAttributes(lp);
        }
        Boolean isFix = ((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.screenBrightnessKey));
        WindowManager.LayoutParams lp = window.getAttributes();
        // With the fixed setting on, the given value wins. Otherwise the system level replaces the
        // 0.7 set above. Example: auto mode, setting off, system 255 ends at 1.0.
        if (isFix) {
            lp.screenBrightness = brightnessValue;
        } else {
            try {
                lp.screenBrightness = ((float) Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS)) /
                        255.0f;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        window.setAttributes(lp);
    }


    public void postBrightness(float value) {
        // Sends message 1018 with the value boxed as a Float, for the handler to act on.
        Message msg = handler.obtainMessage(1018, Float.valueOf(value));
        msg.sendToTarget();
    }

    public void setFullScreen(boolean full) {
        if (mFullScreen != full) {
            mFullScreen = full;
        }
    }

    private AlertDialog.Builder updateDialogBuilder;

    void showUpdateResult(UpdateRsp resp) {
        // Ignored unless a check was started by checkUpdateAndReport. A visible progress dialog is
        // dismissed first.
        if (checkingUpdate) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // One builder is reused across results, so each result overwrites the title, message
            // and buttons it sets.
            if (updateDialogBuilder == null) {
                updateDialogBuilder = new AlertDialog.Builder(this);
            }
            updateDialogBuilder.setTitle(getText(R.string.check_update_string).toString());
            updateDialogBuilder.setCancelable(true);
            // Action 0 records that there is no new version and shows an OK message. Action 1
            // records a new version with later and now buttons.
            if (resp.iAction == 0) {
                prefs.putBoolean("camera_has_new_version", false);
                updateDialogBuilder.setMessage(getText(R.string.currentverisnew).toString());
                updateDialogBuilder.setPositiveButton(getText(R.string.ok), null);
            } else if (resp.iAction == 1) {
                prefs.putBoolean("camera_has_new_version", true);
                updateDialogBuilder.setMessage(resp.strUpdateInfo);
                updateDialogBuilder.setNegativeButton(getText(R.string.laterupdate), new NoopClickListener(this));
                updateDialogBuilder.setPositiveButton(getText(R.string.updatenow), new UpdateDownloadClickListener(this,
                        resp));
            }
            try {
                // For the silent weekly check only an available update is shown. A check not
                // marked silent shows either result.
                if (showUpdateDialog) {
                    if (resp.iAction == 1) {
                        updateDialogBuilder.show();
                    }
                } else {
                    updateDialogBuilder.show();
                }
            } catch (Exception e) {
                // If showing fails, the flags stay set and no time is stored, so the next result
                // is handled again.
                return;
            }
            // On success the check is marked done, the time is stored for the weekly limit, and
            // the checker is dropped.
            showUpdateDialog = false;
            checkingUpdate = false;
            prefs.putLong("last_update_time_long", System.currentTimeMillis());
            updateChecker = null;
        }
    }

    AlertDialog.Builder alertDialogBuilder;

    public void updateFilterIcon(int groupId) {
        filterGroupLayout.setSelected(false);
        String language = Locale.getDefault().getLanguage();
        // The icon is hidden for any language not containing "zh". The text is set in every case.
        if (language != null && !language.toLowerCase().contains("zh")) {
            filterGroupIcon.setVisibility(View.GONE);
        } else {
            filterGroupIcon.setVisibility(View.VISIBLE);
        }
        // Groups 0 to 5 each have an icon and a label. Any other id, for example 9, gets the
        // no-filter icon with the filter_none text.
        switch (groupId) {
            case 0:
                filterGroupIcon.setImageResource(R.drawable.settingbar_nofilter);
                filterGroupText.setText(R.string.filter_lib);
                break;
            case 1:
                filterGroupIcon.setImageResource(R.drawable.settingbar_huihua);
                filterGroupText.setText(R.string.filter_black_white);
                break;
            case 2:
                filterGroupIcon.setImageResource(R.drawable.settingbar_renxiang);
                filterGroupText.setText(R.string.filter_beauty);
                break;
            case 3:
                filterGroupIcon.setImageResource(R.drawable.settingbar_fengjing);
                filterGroupText.setText(R.string.filter_portray);
                break;
            case 4:
                filterGroupIcon.setImageResource(R.drawable.settingbar_jingwu);
                filterGroupText.setText(R.string.filter_classical);
                break;
            case 5:
                filterGroupIcon.setImageResource(R.drawable.settingbar_huaijiu);
                filterGroupText.setText(R.string.filter_lomo);
                break;
            default:
                filterGroupIcon.setImageResource(R.drawable.settingbar_nofilter);
                filterGroupText.setText(R.string.filter_none);
                break;
        }
    }

    public void setOrientation(int orientation) {
        // The switch button may not exist. The flash view itself is assumed present, and only its
        // button is checked.
        if (switchCameraButton != null) {
            switchCameraButton.setOrientation(orientation, true);
        }
        if (flashModeView.getFlashButton() != null) {
            flashModeView.getFlashButton().setOrientation(orientation, true);
        }
    }

    CameraOrientationListener getOrientationListener() {
        return orientationListener;
    }

    /** The screen nail took a new size: it is drawn again. */
    void updateScreenNail() {
        // Asks the base screen nail to draw again.
        screenNail.requestRender();
    }

    /** Set while hideControls has put the controls away, until restoreControls brings them back. */
    boolean controlsHidden;

    /** False blocks touches on the screen (the self-timer countdown); true lets them through again. */
    void setControlsEnabled(boolean enabled) {
        touchBlocked = !enabled;
    }
}
