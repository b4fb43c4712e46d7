/*
 * Runs the camera screen. onCreate either redirects to an adaptive or startup page and returns
 * early, or it inflates one of three layouts, loads the split per-camera preferences, starts the
 * preview and wires the controls. CameraPreviewView then calls back into this activity:
 * onParametersReady configures the camera parameters and the flash list, onFirstInitialize or
 * onSecondInitialize finish setup, and onPhotoCaptured hands the image data to a background save
 * thread. The flags cameraReady, initialized, paused, captureAllowed and reviewing decide which
 * input is accepted, and uiHandler runs delayed UI work keyed by message codes. Settings live
 * partly in the PhotoSettings singleton and partly in SplitPreferences, and some static fields
 * outlive a single activity instance. Image-capture intents and WX requests get an output Uri up
 * front and are answered in onActivityResult.
 */
package com.tencent.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.ImageUtil;
import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;
import com.valtetor.filter.LensFilter;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.camera.ui.FocusView;
import com.tencent.camera.ui.FocusView.IFocusViewTap;
import com.tencent.camera.ui.ZoomControlBar;
import com.tencent.camera.ui.ZoomControlBar.OnZoomChangedListener;
import com.tencent.camera.tool.AppSystemUtils;
import com.tencent.device.BitmapUtil;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.device.DeviceInfo;
import com.tencent.common.ImageNameGenerator;
import com.tencent.common.SoundPlayer;
import com.tencent.device.Logger;
import com.tencent.storage.StorageInfo;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements many listener and panel interfaces, so the preview view, focus view, zoom bar,
 * progress bar and setting panels all call back into this one object rather than into separate
 * controllers.
 */
public class QQCamera extends Activity implements View.OnClickListener, ViewportChangeListener,
        ToolPanel, PreviewCallback, StateListener, ProgressCallback, IFocusViewTap,
        OnZoomChangedListener {

    /**
     * Upper bound on the frame requests scheduleRetry makes before it stops frames. It is static
     * and not final, so it is shared by every instance.
     */
    static int maxRetryCount = 50;
    /**
     * Static, so it survives activity recreation within the same process. initOnPreview sets it,
     * and onCreate and onDestroy read it to decide whether to report statistics.
     */
    private static boolean firstInitDone = false;
    public static Bitmap sharedBitmap;
    public static boolean firstStartup;
    public static com.tencent.camera.gallery3d.ui.my.SwipeControl swipeControl;
    /**
     * Static switch for the capture flash overlay: when false, onCreate hides flashView and
     * playFlashAnimation does nothing.
     */
    public static boolean flashEnabled = true;
    /**
     * Static index into flashModes that outlives the activity. refreshFlashUi treats 0 as auto, 1
     * as on and any other value as off, which matches the list only when updateFlashModes found
     * all three modes.
     */
    public static int selectedFlashIndex = 0;
    View tipsView;
    long lastActionTime;
    long startTime;
    /**
     * Smooth-zoom state used by applyZoom and onZoomCompleted: 0 idle, 1 a smooth zoom is running,
     * 2 a stop was requested because the target changed mid-zoom.
     */
    private int zoomState = 0;
    /**
     * When false, applyZoom sets the zoom level directly and the smooth-zoom state machine is
     * bypassed.
     */
    private boolean smoothZoom = false;
    private int zoomValue;
    private int maxZoom;
    /**
     * Zoom level the user last asked for. onZoomCompleted treats -1 as "no target" and compares
     * the stopped level against it to decide whether to restart a smooth zoom.
     */
    private int targetZoom;
    int cameraId;
    private SplitPreferences prefs;
    LinearLayout flashSelectList;
    private RelativeLayout flashMidButton;
    private RelativeLayout flashRightButton;
    private RelativeLayout flashAutoButton;
    PreviewController previewController;
    private ImageView coverView;
    private BottomBarWrap bottomBarWrap;
    RoundProgressBar touchTipBar;
    SaveResult saveResult;
    ThumbnailController thumbnailController;
    View photoPatternPanel;
    ImageView settingButton;
    SettingsPanel settingsPanel;
    RelativeLayout settingContainer;
    private SharedPreferences configPrefs;
    Uri pendingUri;
    Uri tempUri;
    private Uri outputUri;
    View previewDirectionView;
    private IWXAPI wxApi;
    private String wxTransaction;
    SettingBarWrap settingBar;
    private View barWrap;
    /**
     * Holds the height argument of the last onViewportChanged call. dismissPopups passes it to
     * previewController.open.
     */
    int barAngle;
    CameraPreviewView previewView;
    private FrameSaver imageSaver;
    View topBar;
    RelativeLayout cameraControl;
    FrameLayout rootLayout;
    View controlBar;
    SoundPlayer soundHelper;
    FlashView flashView;
    IconBarListView filterBar;
    BaseFilterTool currentFilter;
    BaseFilterTool previousFilter;
    ImageView switchCameraButton;
    TextView selectFlashText;
    TextView flashOnText;
    TextView flashOffText;
    RelativeLayout flashSelectPanel;
    ShutterButton shutterButton;
    FocusView focusView;
    ZoomControlBar zoomControlBar;
    ViewGroup bottomBar;
    /**
     * Gates onClick, onKeyDown and isTouchLocked. Camera switching and onPause clear it, and
     * initOnPreview and restorePreview set it again.
     */
    boolean cameraReady;
    /**
     * Decided once in onCreate from the camera count or the front-camera config. When false, the
     * switch button is hidden and onCreate never moves to the front camera for photo pattern 2.
     */
    boolean canSwitchCamera;
    private boolean landscape = false;
    /**
     * Time the flash list was last opened by toggleFlashPanel, recorded alongside the 3000 ms
     * auto-close message 1025.
     */
    long flashPanelTime = 0;
    private boolean paused = false;
    /**
     * Photo pattern read from the Config preferences in onCreate. Value 2 selects the front camera
     * and makes setLensFilterEnabled do nothing.
     */
    int photoPattern = 1;
    private ImageView patternButton = null;
    Rect bottomRect = new Rect();
    /**
     * Set once by initOnPreview. Until then, dismissPopups returns false and dispatchTouchEvent
     * swallows every touch.
     */
    boolean initialized = false;
    /**
     * True when the capture request gave no output Uri, so onActivityResult returns a bitmap or a
     * Uri in an "inline-data" intent instead of a plain result code.
     */
    private boolean returnInlineData = false;

    private boolean firstStart = true;

    /**
     * Stored in the Config preferences together with first_start by loadConfig and saveConfig.
     */
    long lowPowerDialogTime = 0;
    /**
     * Mirrors whether batteryReceiver is currently registered, so the guarded unregisterReceiver
     * calls in onPause, onDestroy and setLensFilterEnabled only run when it is; unregistering an
     * unregistered receiver throws.
     */
    private boolean batteryRegistered = false;
    /**
     * True after the gallery was launched from the thumbnail. dispatchTouchEvent swallows all
     * touches while it is set, and onResume and onPhotoCaptured clear it.
     */
    boolean reviewing = false;
    private boolean fromWeChat = false;
    boolean originalLayout = false;
    int viewWidth = 0;
    int viewHeight = 0;
    /**
     * When true, the back key posts setIndex(0) instead of closing, the flash panel is hidden, and
     * onPhotoCaptured always sends message 1011.
     */
    boolean pickMode = false;
    Uri resultUri = null;
    /**
     * Set by onFocusTouch while a long-press capture may still follow. onTouchTipDismissed
     * captures only if it is still set, and onFocusReset and dismiss clear it.
     */
    boolean touchFocusPending = false;
    private Runnable focusResetRunnable;
    /**
     * Together with retryCount, these drive scheduleRetry, which onFrameAvailable calls after each
     * delivered frame while retryPending is set.
     */
    boolean retryPending = false;
    int retryCount = 0;
    /**
     * Photo mode in effect before showResetDialog forced it to 0.
     */
    int savedPhotoMode = 0;
    /**
     * Visibility of the flash panel before pick mode hid it in updateFlashModes.
     */
    int savedFlashVisibility = View.VISIBLE;
    int idleCount = 0;

    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    /**
     * Photo mode passed in the intent extras, or -1 for none. onParametersReady applies it once to
     * PhotoSettings and then resets it to -1, so a later parameter refresh does not apply it
     * again.
     */
    private int requestedPhotoMode = -1;

    /**
     * Enables the adaptive-page and update-check logic in onCreate; nothing in this class changes
     * it.
     */
    private boolean checkAdaptive = true;
    /**
     * Set when onCreate returned early to show another page. onPause, onResume and onDestroy then
     * return at once, because previewView and the receivers were never set up.
     */
    private boolean adaptiveRedirect = false;
    private boolean startupRedirect = false;
    /**
     * True from onCreate until onFirstInitialize or onPause. While it is true, onResume does not
     * call startPreview again, because onCreate already started it.
     */
    private boolean needsInit = false;
    /**
     * True only while setupControlViews runs. setExposure reads it when deciding whether to push
     * parameters.
     */
    private boolean settingUp = false;
    private boolean ignoredFlag = false;
    private final BroadcastReceiver mediaReceiver = new MediaReceiver(this);

    /**
     * Last degree from onDegreeChanged. capturePhoto tags any value other than 0 or 180 as
     * landscape.
     */
    int orientationDegrees = 0;
    /**
     * FlashModeItem entries in a fixed order (auto, on, off), built by updateFlashModes or the
     * defaults in setupControlViews. Several methods index 0 to 2 directly, so they check for size
     * 3 first.
     */
    ArrayList flashModes = new ArrayList();

    /**
     * Cleared for 2000 ms while the camera switches, so a second switch tap in that window is
     * ignored. onResume sets it again.
     */
    boolean captureAllowed = true;
    /**
     * Serialises deferred UI work on the main thread. Message codes such as 1000, 1011, 1023 and
     * 1025 are handled by UiMessageHandler.
     */
    Handler uiHandler = new UiMessageHandler(this);

    ProgressDialog progressDialog;
    AlertDialog.Builder confirmBuilder;
    AlertDialog.Builder cancelBuilder;

    boolean updatePending;
    boolean statsPending;
    com.tencent.report.DailyReportTask statisticsTask;
    com.tencent.report.UpdateCheckTask updateTask;

    /**
     * Called from onCreate only for IMAGE_CAPTURE intents, before SaveResult.init reads outputUri
     * and wxTransaction. When the caller supplied no "output" Uri, or sent no extras at all, it
     * creates a MediaStore row up front so the photo has a target, and sets returnInlineData.
     */
    private void prepareOutputUri() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            fromWeChat = args.getBoolean("fromWXReq", false);
            if (fromWeChat) {
                // The transaction id is needed later to address the response that onActivityResult
                // sends back through wxApi.
                wxTransaction = args.getString("transaction");
            }
            // A caller-supplied Uri here means the saved photo goes where the caller asked, and
            // returnInlineData stays false.
            outputUri = (Uri) args.getParcelable("output");
            if (outputUri == null) {
                returnInlineData = true;
                // One timestamp feeds the file name, datetaken in milliseconds and the date
                // columns in seconds, so all of them agree.
                long now = System.currentTimeMillis();
                String name = ImageNameGenerator.nextName(now);
                String path = BucketConfig.MAIN_FOLDER_PATH;
                String fileName = name + ".jpg";
                ContentValues values = new ContentValues();
                values.put("title", fileName);
                values.put("_display_name", fileName);
                values.put("datetaken", Long.valueOf(now));
                values.put("mime_type", "image/jpeg");
                // MediaStore date_added and date_modified are in seconds, hence the division; for
                // example now = 12345678 ms is stored as 12345.
                values.put("date_modified", Long.valueOf(now / 1000L));
                values.put("date_added", Long.valueOf(now / 1000L));
                // The _data path is cameraImageDir plus the generated name, for example
                // "<dir>/<formatted time>.jpg".
                ImageWriter.putLocation(values, path + "/" + fileName);
                outputUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            args.getString("crop");
        } else {
            // With no extras at all, the result is always returned inline, and an output row is
            // created exactly as in the branch above.
            returnInlineData = true;
            long now = System.currentTimeMillis();
            String name = ImageNameGenerator.nextName(now);
            String path = BucketConfig.MAIN_FOLDER_PATH;
            String fileName = name + ".jpg";
            ContentValues values = new ContentValues();
            values.put("title", fileName);
            values.put("_display_name", fileName);
            values.put("datetaken", Long.valueOf(now));
            values.put("mime_type", "image/jpeg");
            values.put("date_modified", Long.valueOf(now / 1000L));
            values.put("date_added", Long.valueOf(now / 1000L));
            ImageWriter.putLocation(values, path + "/" + fileName);
            outputUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Must run before saveConfig, because saveConfig writes through the configPrefs field assigned
     * here. first_start defaults to true and the low-power dialog time defaults to 0.
     */
    private void loadConfig() {
        configPrefs = getSharedPreferences("Config", Context.MODE_PRIVATE);
        firstStart = configPrefs.getBoolean("first_start", true);
        lowPowerDialogTime = configPrefs.getLong("show_low_power_dialog", 0);
    }

    /**
     * Wires the preview direction overlay: the overlay itself and its confirm and reject buttons
     * each get their own listener. onCreate calls it only for the original layout.
     */
    private void bindPreviewDirectionButtons() {
        previewDirectionView.setOnClickListener(new PreviewDirectionClickListener(this));
        previewDirectionView.findViewById(R.id.btn_right).setOnClickListener(
                new DirectionConfirmClickListener(this));
        previewDirectionView.findViewById(R.id.btn_wrong).setOnClickListener(
                new DirectionRejectClickListener(this));
    }

    /**
     * Because clear() runs first, the Config file holds only these two keys after the commit, so
     * any other key kept in that file, such as PhotoPattern read by onCreate, is dropped. commit()
     * writes synchronously on the calling thread.
     */
    final void saveConfig() {
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.clear();
        editor.putBoolean("first_start", firstStart);
        editor.putLong("show_low_power_dialog", lowPowerDialogTime);
        editor.commit();
    }

    /**
     * Always external storage; loadLastThumbnail uses it to build its image list.
     */
    private static ImageManager.DataLocation getStorageLocation() {
        return ImageManager.DataLocation.EXTERNAL;
    }

    /**
     * Empty hook that onCreate and onSwitchCameraClicked call after the camera id changes.
     */
    private void resetViewState() {
    }

    /**
     * Cancels the pending timeout message 1000 and removes the keep-screen-on window flag, so the
     * screen may sleep while paused.
     */
    private void clearKeepScreenOn() {
        uiHandler.removeMessages(1000);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Removing message 1000 before re-posting it restarts the 120000 ms (two-minute) countdown
     * instead of stacking several timeouts; onUserInteraction calls this on every touch or key.
     */
    private void keepScreenOn() {
        uiHandler.removeMessages(1000);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        uiHandler.sendEmptyMessageDelayed(1000, 120000L);
    }

    /**
     * Switches between front and back cameras. It does nothing while the preview is not running or
     * during the 2000 ms lock after a previous switch. Switching proceeds when the config reports
     * a front camera, or when the device reports at least two cameras.
     */
    final void onSwitchCameraClicked() {
        int count = CameraManager2.getCameraCount();
        if (!previewView.getCameraManager().isPreviewStarted() || !captureAllowed) {
            return;
        }
        // The count check only applies when the config says there is no front camera. For example,
        // config false with count 2 still switches, while config false with count 1 returns.
        if (!CameraConfig.getInstance().hasFrontCamera()) {
            if (count < 2) {
                return;
            }
        }
        // Locks further switches and captures, and CaptureUnlockRunnable releases the lock 2000 ms
        // later. cameraReady is also cleared so clicks are ignored until the new camera
        // initialises.
        captureAllowed = false;
        uiHandler.postDelayed(new CaptureUnlockRunnable(this), 2000L);
        onFocusStateChanged(0);
        cameraReady = false;
        // The argument passed is the opposite of the current isFrontFacing() value, so each call
        // flips to the other camera.
        if (previewView.cameraManager.isFrontFacing()) {
            previewView.cameraManager.switchCamera(false);
        } else {
            previewView.cameraManager.switchCamera(true);
        }
        // The id is read back after the switch because the manager decides which camera actually
        // opened. Id 0 is reported as "R", id 1 as "F", and any other id is not reported.
        cameraId = previewView.cameraId;
        resetViewState();
        if (cameraId == 0) {
            StatisticsReporter.getInstance().reportValueEvent("R");
        } else if (cameraId == 1) {
            StatisticsReporter.getInstance().reportValueEvent("F");
        }
    }

    /**
     * Pending writes are flushed first so the viewer can find the newest file. The in-app Gallery
     * is tried with the file path; if no activity matches, a generic ACTION_VIEW on the thumbnail
     * Uri is tried. reviewing becomes true only when one of them starts, so touch swallowing never
     * begins without a viewer.
     */
    private void openReviewGallery() {
        if (thumbnailController.hasImage()) {
            if (imageSaver != null) {
                imageSaver.flush();
            }
            Intent intent = new Intent(this, Gallery.class);
            try {
                intent.putExtra("file", thumbnailController.getFilePath());
                startActivity(intent);
                overridePendingTransition(R.anim.left_show, R.anim.stay);
                StatisticsReporter.getInstance().reportTimeEvent(81);
                reviewing = true;
            } catch (ActivityNotFoundException e) {
                try {
                    Uri uri = thumbnailController.getUri();
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                    reviewing = true;
                } catch (ActivityNotFoundException e2) {
                    Logger.logError(this, "review image fail", e2);
                }
            }
        } else {
            // With no thumbnail, the toast tells apart unmounted storage and an empty album.
            String state = Environment.getExternalStorageState();
            if (!state.equals("mounted")) {
                Toast.makeText(this, R.string.no_storage_info, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.empty_album, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does nothing until previewView, zoomControlBar and camera parameters all exist, so it is
     * safe to call from both onParametersReady and setupPreviewControls. When zoom is unavailable,
     * the bar gets max 0.
     */
    private void refreshZoomControl() {
        if (previewView == null) {
            return;
        }
        if (zoomControlBar == null) {
            return;
        }
        Camera.Parameters params = previewView.getCameraManager().getParameters();
        if (params == null) {
            return;
        }
        zoomControlBar.reset();
        zoomControlBar.setOnZoomChangedListener(this);
        // Zoom needs all four: driver support, config support, a back-facing camera and an adapted
        // device. A front camera therefore always gets a zero-range bar.
        boolean zoomSupported = params.isZoomSupported() &&
                CameraConfig.getInstance().supportsZoom() &&
                !previewView.cameraManager.isFrontFacing() &&
                CameraConfig.getInstance().isAdapted();
        if (zoomSupported) {
            // The internal zoomValue and targetZoom start at 1 while the bar shows the driver's
            // current getZoom(). zoomState returns to idle because any smooth zoom from the
            // previous camera no longer applies.
            int currentZoom = 1;
            zoomValue = currentZoom;
            targetZoom = currentZoom;
            zoomState = 0;
            maxZoom = params.getMaxZoom();
            zoomControlBar.setMax(maxZoom);
            int progress = params.getZoom();
            zoomControlBar.setProgress(progress);
            zoomControlBar.setSmoothZoom(smoothZoom);
        } else {
            zoomControlBar.setMax(0);
        }
    }

    /**
     * Refuses capture when external storage is not mounted or free space is too small, showing a
     * toast in each case. The required space defaults to 5,000,000 bytes; once a picture larger
     * than 1024 bytes has been taken, a quarter of its size is used instead.
     */
    private boolean checkStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (!state.equals("mounted")) {
            Toast.makeText(this,
                    getString(R.string.saving_failure),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        long needed = 5000000;
        if (previewView != null) {
            long pictureSize = previewView.getPictureArea();
            // Worked example: a last picture of 8,000,000 bytes needs 2,000,000 free bytes, while
            // a last size of 1000 keeps the 5,000,000 default. Free space equal to the requirement
            // still fails, because the test is <=.
            if (pictureSize > 1024) {
                needed = pictureSize / 4;
            }
        }
        long available = StorageInfo.getAvailableBytes();
        if (available <= needed) {
            Toast.makeText(this,
                    getText(R.string.no_enough_sdcard_space),
                    500).show();
            return false;
        }
        return true;
    }

    /**
     * Private helper that always passes true for addToGallery.
     */
    private Uri saveBitmap(Bitmap bitmap, byte[] data, long time, Location loc) {
        return saveImage(bitmap, data, time, loc, true);
    }

    /**
     * Builds the file name from the capture time in cameraImageDir and delegates storage and the
     * MediaStore insert to ImageManager.addImage. Any exception is logged and turned into a null
     * return, so callers must handle null instead of catching.
     */
    final Uri saveImage(Bitmap bitmap, byte[] data,
            long time, Location loc, boolean addToGallery) {
        Uri resultUri = null;
        try {
            String name = ImageNameGenerator.nextName(time);
            String fileName = name + ".jpg";
            String path = BucketConfig.MAIN_FOLDER_PATH;
            ContentResolver resolver = getContentResolver();
            int[] sizeOut = new int[1];
            resultUri = ImageManager.addImage(resolver, name, time,
                    loc, path, fileName, bitmap, data, sizeOut);
        } catch (Exception e) {
            Logger.logError(this, "Exception while compressing image.", e);
            resultUri = null;
        }
        return resultUri;
    }

    /**
     * Static entry that lets other classes in the package reach the private saveBitmap; it only
     * forwards its arguments.
     */
    static Uri callSaveBitmap(QQCamera camera, Bitmap bitmap, byte[] data, long time, Location location) {
        return camera.saveBitmap(bitmap, data, time, location);
    }

    /**
     * An animation is loaded only when open is true; show picks the slide-in or slide-out
     * resource. With open false, nothing is started and the panel's visibility is left to the
     * caller.
     */
    private void animatePanel(View panel, boolean open, boolean show) {
        Animation anim = null;
        if (show) {
            if (open) {
                anim = AnimationUtils.loadAnimation(this, R.anim.flash_mode_list_in);
            }
        } else if (open) {
            anim = AnimationUtils.loadAnimation(this, R.anim.flash_mode_list_out);
        }
        if (anim != null) {
            panel.startAnimation(anim);
            // The listener gets show and the panel, so it can act on the panel when the animation
            // changes state.
            anim.setAnimationListener(new FlashListAnimationListener(this, show, panel));
        }
    }

    /**
     * Static forwarder to the private animatePanel for other classes in the package.
     */
    static void callAnimatePanel(QQCamera camera, View view, boolean open, boolean show) {
        camera.animatePanel(view, open, show);
    }

    /**
     * Static forwarder to the private refreshThumbnail for other classes in the package.
     */
    static void callRefreshThumbnail(QQCamera camera, boolean fromUri, boolean async) {
        camera.refreshThumbnail(fromUri, async);
    }

    /**
     * Exact width match against the current preview size; onParametersReady uses it when the
     * config asks for picture width to equal preview width.
     */
    private boolean isSameWidth(Camera.Size sz) {
        Camera.Size preview = previewView.cameraParams.getPreviewSize();
        return sz.width == preview.width;
    }

    /**
     * Returns early until setupBottomBar has created thumbnailController. The boolean async picks
     * whether loading runs on a new thread or on the caller's thread.
     */
    private void refreshThumbnail(boolean fromUri, boolean async) {
        if (thumbnailController == null) {
            return;
        }
        if (async) {
            new Thread(new ThumbnailLoadRunnable(this, fromUri)).start();
        } else {
            loadLastThumbnail(fromUri);
        }
    }

    /**
     * Compares width/height ratios within 1e-9 instead of requiring equality. For example,
     * 1280x720 and 1920x1080 both give 1.777… and match, while 640x480 gives 1.333… and does not.
     */
    private boolean hasSameAspect(Camera.Size size) {
        Camera.Size preview = previewView.cameraParams.getPreviewSize();
        double ratio1 = (double) preview.width / preview.height;
        double ratio2 = (double) size.width / size.height;
        return !(Math.abs(ratio1 - ratio2) > 1e-9);
    }

    /**
     * Maps a stored mode string to its index in flashModes. It does nothing without the panel, in
     * pick mode, or when fewer than three modes exist. A null mode counts as "auto".
     */
    private void selectFlashMode(String mode) {
        if (flashSelectPanel == null) {
            return;
        }
        if (pickMode) {
            return;
        }
        if (flashModes.size() < 3) {
            return;
        }
        if (mode == null) {
            mode = "auto";
        }
        // Linear search. An unknown mode, for example "torch" against [auto, on, off], ends with
        // index 3, which selectFlashIndex rejects as out of range, so the current selection stays.
        int index = 0;
        while (index < flashModes.size()) {
            FlashModeItem item = (FlashModeItem) flashModes.get(index);
            if (item.mode.equals(mode)) {
                break;
            }
            index++;
        }
        selectFlashIndex(index);
    }

    /**
     * Static forwarder to the private loadLastThumbnail for other classes in the package.
     */
    static void callLoadLastThumbnail(QQCamera camera, boolean fromUri) {
        camera.loadLastThumbnail(fromUri);
    }

    /**
     * Finds an image from the camera bucket whose file still exists and shows it in the thumbnail
     * control. Rows whose files were deleted outside the media store are skipped.
     */
    private void loadLastThumbnail(boolean fromUri) {
        com.tencent.camera.gallery.ImageList list = ImageManager.query(
                getContentResolver(),
                getStorageLocation(),
                1,
                1,
                BucketConfig.CAMERA_BUCKET_ID);
        int count = list.getCount();
        if (count > 0) {
            // Scans from the highest index down and stops at the first existing file. For example,
            // with 3 rows where the file at index 2 is gone, index 1 is used.
            for (int i = count - 1; i >= 0; i--) {
                com.tencent.camera.gallery.Image img = list.getImageAt(i);
                String path = img.getDataPath();
                File file = new File(path);
                if (file.exists()) {
                    Uri uri = img.getUri();
                    String fileName = img.getDataPath();
                    Bitmap bitmap = img.getThumbBitmap();
                    thumbnailController.setImage(uri, bitmap, fromUri);
                    thumbnailController.setFilePath(fileName);
                    break;
                }
            }
        }
        // The cursor-backed list is closed whether or not a usable image was found.
        list.close();
    }

    /**
     * Keeps the degree for capturePhoto's orientation tag and forwards it to the preview.
     */
    private void applyDegree(int degree) {
        orientationDegrees = degree;
        previewView.setDegree(degree);
    }

    /**
     * Opens or closes the flash mode list. landscape is refreshed first so the header background
     * matches the current full-screen state.
     */
    private void toggleFlashPanel(boolean animate) {
        landscape = previewView.isLandscape();
        if (landscape) {
            flashSelectPanel.setBackgroundResource(R.drawable.flash_left_bt_bg);
        } else {
            flashSelectPanel.setBackgroundResource(R.drawable.flash_back_left);
        }
        if (flashModes.size() > 0) {
            if (flashSelectList.getVisibility() != View.VISIBLE) {
                int visibility = flashSelectList.getVisibility();
                // Only a GONE list is opened. An INVISIBLE list matches neither branch, so nothing
                // happens. Opening resets the header to entry 0.
                if (visibility == View.GONE) {
                    ImageView icon = (ImageView) flashSelectPanel.findViewById(
                            R.id.select_flash_icon);
                    int resId = ((FlashModeItem) flashModes.get(0)).iconRes;
                    icon.setImageResource(resId);
                    TextView title = (TextView) flashSelectPanel.findViewById(
                            R.id.select_flash_text);
                    int title_id = ((FlashModeItem) flashModes.get(0)).titleRes;
                    title.setText(title_id);
                    Object title_obj = flashModes.get(0);
                    flashSelectPanel.setTag(title_obj);
                    flashSelectList.setVisibility(View.VISIBLE);
                    if (animate) {
                        animatePanel(flashSelectList, true, true);
                    }
                    flashPanelTime = System.currentTimeMillis();
                    // Removing before re-posting means each open restarts the 3000 ms auto-close
                    // message 1025 instead of queuing several.
                    uiHandler.removeMessages(1025);
                    uiHandler.sendEmptyMessageDelayed(1025, 3000L);
                }
            } else {
                if (animate) {
                    animatePanel(flashSelectList, true, false);
                }
                // Closing defers FlashListCloseRunnable by 150 ms and selects index 0 right away,
                // so a close through this path always falls back to the first entry (auto when all
                // three modes exist).
                uiHandler.postDelayed(new FlashListCloseRunnable(this), 150L);
                int index = 0;
                selectFlashIndex(index);
            }
        } else {
            // An empty flashModes list leaves nothing to pick, so the list is hidden.
            flashSelectList.setVisibility(View.GONE);
        }
    }

    /**
     * The single place a flash choice takes effect. It updates the header icon, text and tag,
     * persists the mode string, applies it to the camera and hides the list. Out-of-range indexes
     * and a missing panel are ignored, which is what makes a failed lookup in selectFlashMode
     * harmless.
     */
    final void selectFlashIndex(int index) {
        if (index >= 0 && index < flashModes.size()) {
            if (flashSelectPanel != null) {
                selectedFlashIndex = index;
                ImageView icon = (ImageView) flashSelectPanel.findViewById(
                        R.id.select_flash_icon);
                int res_id = ((FlashModeItem) flashModes.get(selectedFlashIndex)).iconRes;
                icon.setImageResource(res_id);
                TextView title = (TextView) flashSelectPanel.findViewById(
                        R.id.select_flash_text);
                int id = ((FlashModeItem) flashModes.get(selectedFlashIndex)).titleRes;
                title.setText(id);
                Object item = flashModes.get(selectedFlashIndex);
                flashSelectPanel.setTag(item);
                String current = ((FlashModeItem) flashModes.get(selectedFlashIndex)).mode;
                prefs.edit().putString("pref_camera_flashmode_key", current).commit();
                // The mode applied to the camera is read back from preferences after the commit,
                // with "auto" as the default, so the device and the stored setting cannot
                // disagree.
                String saved = prefs.getString("pref_camera_flashmode_key", "auto");
                previewView.getCameraManager().setFlashMode(saved);
                flashSelectList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns settingBar as the content for the panel contract; getHandleView returns barWrap as
     * its handle.
     */
    @Override
    public View getContentView() {
        return settingBar;
    }

    @Override
    public View getHandleView() {
        return barWrap;
    }

    /**
     * Only clears touchFocusPending, so a pending long-press capture will not fire from
     * onTouchTipDismissed.
     */
    @Override
    public void dismiss() {
        touchFocusPending = false;
    }

    /**
     * Reads the current per-camera white balance setting, defaulting to "auto".
     */
    public String getWhiteBalanceSetting() {
        return prefs.getString("pref_camera_whitebalance_key", "auto");
    }

    /**
     * Reads the current per-camera exposure setting, defaulting to "auto".
     */
    public String getExposureSetting() {
        return prefs.getString("pref_camera_exposure_key", "auto");
    }

    public boolean isOriginalLayout() {
        return originalLayout;
    }

    /**
     * Returns coverView, not the camera preview surface.
     */
    @Override
    public View getPreviewView() {
        return coverView;
    }

    @Override
    public View getPanelView() {
        return settingContainer;
    }

    /**
     * Resets the more button icon and slides settingContainer out through animateView.
     */
    @Override
    public void hidePanel() {
        settingButton.setImageResource(R.drawable.bg_more_normal);
        animateView(settingContainer, R.anim.setting_view_out);
        if (settingButton != null) {
            settingButton.setImageResource(R.drawable.bg_more_normal);
        }
    }

    /**
     * Called when the touch-tip progress finishes. If a long press is still pending, it cancels
     * the pending runnable, records that the tip was shown, and captures with refocus enabled.
     */
    @Override
    public void onTouchTipDismissed() {
        focusView.setPaused(false);
        touchTipBar.setVisibility(View.GONE);
        if (touchFocusPending) {
            touchFocusPending = false;
            uiHandler.removeCallbacks(focusResetRunnable);
            TipsPreferences.getInstance().markTouchPictureDone();
            capturePhoto(true);
        }
    }

    /**
     * True for both kinds of external request: a WX request or an image-capture intent.
     */
    @Override
    public boolean isPendingSave() {
        return saveResult.isFromWeChat() || saveResult.isExternalRequest();
    }

    /**
     * Opening the settings panel collapses an expanded filter bar.
     */
    @Override
    public void showPanel() {
        if (filterBar != null) {
            if (filterBar.isExpanded()) {
                filterBar.hide(false, true);
            }
        }
    }

    @Override
    public void reset() {
    }

    public boolean canSwitchCamera() {
        return canSwitchCamera;
    }

    /**
     * Turns off touch handling on the camera device; enablePreviewTouch turns it back on.
     */
    @Override
    public void disablePreviewTouch() {
        previewView.getCameraManager().setFocusEnabled(false);
    }

    /**
     * Ends any pending long-press capture: the delayed runnable is removed, the progress ring is
     * stopped and hidden, and the focus view resumes. The tap position is reported only once the
     * camera is ready.
     */
    @Override
    public void onFocusReset(double x, double y) {
        touchFocusPending = false;
        if (focusResetRunnable != null) {
            uiHandler.removeCallbacks(focusResetRunnable);
        }
        focusView.setPaused(false);
        touchTipBar.stop();
        touchTipBar.setVisibility(View.GONE);
        if (cameraReady) {
            StatisticsReporter.getInstance().reportLocation(x, y);
        }
    }

    /**
     * A tap posts the focus action after 50 ms and arms a long-press capture after 200 ms. If
     * onFocusReset runs first, it cancels the long press and no capture happens.
     */
    @Override
    public void onFocusTouch(double x, double y, MotionEvent e) {
        long delay = 50L;
        uiHandler.postDelayed(new FocusTapRunnable(this, x, y), delay);
        touchFocusPending = true;
        // The long-press runnable is created only once, so it keeps the MotionEvent passed with
        // the first tap.
        if (focusResetRunnable == null) {
            focusResetRunnable = new LongPressFocusRunnable(this, e);
        }
        // Removing before re-posting restarts the 200 ms delay, so rapid taps never queue several
        // long-press runnables.
        uiHandler.removeCallbacks(focusResetRunnable);
        long compensation = 200L;
        uiHandler.postDelayed(focusResetRunnable, compensation);
    }

    /**
     * Zoom bar callback; applyZoom handles the direct and smooth paths.
     */
    @Override
    public void onZoomChanged(int index) {
        applyZoom(index);
    }

    /**
     * The callback passes height first. Both values are stored, and the touch tip is hidden
     * because its position depends on the old size.
     */
    @Override
    public void onPreviewSizeChanged(int height, int width) {
        viewWidth = width;
        viewHeight = height;
        touchTipBar.setVisibility(View.GONE);
    }

    /**
     * Only the height argument is kept; dismissPopups later passes it to previewController.open.
     */
    @Override
    public void onViewportChanged(int width, int height, int leftM, int topM) {
        barAngle = height;
    }

    /**
     * Called as a smooth zoom progresses. The level is always pushed to the camera. When the zoom
     * stops, a new smooth zoom starts if the user moved the target in the meantime.
     */
    @Override
    public void onZoomCompleted(int value, boolean stopped) {
        zoomValue = value;
        previewView.cameraManager.setZoom(value);
        if (stopped) {
            // Worked example: a zoom running toward 10 while the user drags to 20 makes applyZoom
            // set zoomState 2 and stop. The stop arrives at 14, and since 14 != 20 a smooth zoom
            // to 20 starts with zoomState 1. When it stops at 20, the state returns to 0. A stop
            // that arrives when the state is already 0, for example after onPause reset it, is
            // ignored.
            if (zoomState == 0) {
                return;
            }
            if (targetZoom != -1 && value != targetZoom) {
                previewView.cameraManager.startSmoothZoom(targetZoom);
                zoomState = 1;
            } else {
                zoomState = 0;
            }
        }
    }

    @Override
    public void onTick(long time) {
    }

    /**
     * Null frames are dropped. A frame is queued on imageSaver only while one exists, that is
     * between onResume and onPause.
     */
    @Override
    public void onFrameAvailable(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (imageSaver != null) {
            int quality = 2000;
            imageSaver.enqueue(null, bitmap, bitmap.getWidth(),
                    bitmap.getHeight(), quality, null);
        }
        // Each delivered frame requests the next one until scheduleRetry's limit is reached.
        if (retryPending) {
            scheduleRetry();
        }
    }

    /**
     * Rebuilds flashModes from the driver's list in a fixed order of auto, on, off, adding each at
     * most once. For example, a driver list of [off, torch, on, auto] becomes [auto, on, off],
     * while [off, torch] becomes just [off]. A null params keeps the previous list.
     */
    void updateFlashModes(Camera.Parameters params) {
        if (params != null) {
            List supported = params.getSupportedFlashModes();
            flashModes.clear();
            if (supported != null) {
                Iterator iter = supported.iterator();
                while (iter.hasNext()) {
                    String mode = (String) iter.next();
                    if (mode.equals("auto")) {
                        FlashModeItem item = new FlashModeItem(R.drawable.ic_flash_back_auto, "auto",
                                R.string.camera_flash_auto);
                        flashModes.add(item);
                        break;
                    }
                }
                iter = supported.iterator();
                while (iter.hasNext()) {
                    String mode = (String) iter.next();
                    if (mode.equals("on")) {
                        FlashModeItem item = new FlashModeItem(R.drawable.ic_flash_back_on, "on",
                                R.string.camera_flash_on);
                        flashModes.add(item);
                        break;
                    }
                }
                iter = supported.iterator();
                while (iter.hasNext()) {
                    String mode = (String) iter.next();
                    if (mode.equals("off")) {
                        FlashModeItem item = new FlashModeItem(R.drawable.ic_flash_back_off, "off",
                                R.string.camera_flash_off);
                        flashModes.add(item);
                        break;
                    }
                }
            }
        }
        // The panel is shown only with all three modes, and never for a front camera when the
        // config hides front flash, because the index-based code elsewhere assumes positions 0 to
        // 2.
        if (flashSelectPanel != null) {
            if (previewView.getCameraManager().isFrontFacing() &&
                    CameraConfig.getInstance().hideFrontFlash()) {
                flashSelectPanel.setVisibility(View.GONE);
            } else if (flashModes.size() >= 3) {
                flashSelectPanel.setVisibility(View.VISIBLE);
            } else {
                flashSelectPanel.setVisibility(View.GONE);
            }
        }
        // In pick mode, the visibility just computed is saved in savedFlashVisibility and the
        // panel is hidden regardless.
        if (pickMode) {
            savedFlashVisibility = flashSelectPanel.getVisibility();
            flashSelectPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the freshly opened camera. The order matters: the camera id is persisted and the
     * local preference set switched first, so every later prefs.getString reads this camera's
     * settings. The flash list is rebuilt before the stored flash mode is looked up in it, and the
     * flash UI is refreshed last.
     */
    @Override
    public void onParametersReady(Camera.Parameters params, int cameraIndex) {
        cameraId = cameraIndex;
        CameraSettings.writePreferredCameraId(prefs, cameraId);
        // Switches SplitPreferences to this camera's local file before any per-camera key is read.
        prefs.setLocalId(this, cameraId);
        CameraSettings.supportedValues.put("pref_camera_picturesize_key", params.getSupportedPictureSizes());
        CameraSettings.supportedValues.put("pref_camera_whitebalance_key", params.getSupportedWhiteBalance());
        CameraSettings.supportedValues.put("pref_camera_focusmode_key", params.getSupportedFocusModes());
        CameraSettings.supportedValues.put("pref_camera_scenemode_key", params.getSupportedSceneModes());
        CameraSettings.supportedValues.put("pref_camera_coloreffect_key", params.getSupportedColorEffects());
        CameraSettings.maxExposureIndex = params.getMaxExposureCompensation();
        CameraSettings.minExposureIndex = params.getMinExposureCompensation();
        CameraSettings.exposureStep = params.getExposureCompensationStep();
        if (CameraConfig.getInstance().isIceCreamSandwich() ||
                CameraConfig.getInstance().supportsContinuousFocus()) {
            CameraParamUtil.applyDeviceDefaults(params);
        }
        refreshZoomControl();
        CameraSettings.applyLocalDefaults(prefs.getLocal(), this);
        String sceneMode = prefs.getString("pref_camera_scenemode_key", "auto");
        CameraParamUtil.applySceneMode(params, sceneMode);
        Display display = getWindowManager().getDefaultDisplay();
        // The display height is passed before the width, matching the order setDisplaySize takes.
        int height = display.getHeight();
        int width = display.getWidth();
        previewView.getCameraManager().setDisplaySize(height, width);
        PhotoSettings.mContext = getApplicationContext();
        // For preview type 0, PhotoSettings owns size selection: it gets the supported lists and
        // screen size, and the stored raw size index picks an entry from
        // PhotoSettings.pictureSizes.
        if (previewView.getCameraManager().getPreviewType() == 0) {
            List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
            PhotoSettings.loadPictureSizes(pictureSizes);
            List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
            PhotoSettings.loadPreviewSizes(previewSizes);
            Camera.Size preview = previewView.getCameraManager().getParameters().getPreviewSize();
            PhotoSettings.getInstance().chooseBestPictureSize(preview.width, preview.height,
                    display.getWidth(), display.getHeight());
            int idx = (Integer) PhotoSettings.getInstance()
                    .getSetting(PhotoSettings.rawSaveSizeKey);
            params.setPictureSize(PhotoSettings.pictureSizes.get(idx).width,
                    PhotoSettings.pictureSizes.get(idx).height);
        } else {
            // Otherwise it picks a picture size with the preview's aspect ratio. With
            // matchPreviewWidth, the last candidate of equal width wins; without it, the widest
            // candidate wins.
            List<Camera.Size> sizes = params.getSupportedPictureSizes();
            if (sizes != null) {
                Camera.Size best = null;
                for (int i = 0; i < sizes.size(); i++) {
                    Camera.Size candidate = sizes.get(i);
                    if (hasSameAspect(candidate)) {
                        if (CameraConfig.getInstance().matchPreviewWidth()) {
                            if (isSameWidth(candidate)) {
                                best = candidate;
                            }
                        } else {
                            // Worked example for a 1280x720 preview with sizes [3264x1836,
                            // 1920x1080, 2048x1536]: 2048x1536 has the wrong ratio, and 1920 is
                            // not wider than 3264, so 3264x1836 is chosen. With matchPreviewWidth,
                            // no size is 1280 wide, best stays null, and the picture size is left
                            // unchanged. Equal widths keep the earlier candidate.
                            if (best != null) {
                                if (best.width >= candidate.width) {
                                    continue;
                                }
                            }
                            best = candidate;
                        }
                    }
                }
                if (best != null) {
                    params.setPictureSize(best.width, best.height);
                }
            }
        }
        // A photo mode requested through the intent overrides the stored one once, then -1 marks
        // it as consumed.
        if (requestedPhotoMode != -1) {
            Integer requested = Integer.valueOf(requestedPhotoMode);
            PhotoSettings.getInstance().putSetting(PhotoSettings.photoModeKey,
                    requested);
            requestedPhotoMode = -1;
        }
        bindSettingItems();
        // The settings panel refresh is deferred 300 ms through SettingsPanelRefreshRunnable.
        if (settingsPanel != null) {
            long delay = 300L;
            uiHandler.postDelayed(new SettingsPanelRefreshRunnable(this), delay);
        }
        // The list must reflect this camera before selectFlashMode searches it; otherwise an index
        // from the previous camera's list could be applied.
        updateFlashModes(params);
        String flashMode = prefs.getString("pref_camera_flashmode_key", "auto");
        previewView.getCameraManager().setFlashMode(flashMode);
        selectFlashMode(flashMode);
        String coloreffect = prefs.getString("pref_camera_coloreffect_key", "none");
        CameraParamUtil.applyColorEffect(params, coloreffect);
        String antibanding = prefs.getString("pref_camera_antibanding_key", "auto");
        CameraParamUtil.applyAntibanding(params, antibanding);
        String wb = prefs.getString("pref_camera_whitebalance_key", "auto");
        CameraParamUtil.applyWhiteBalance(params, wb);
        String exposure = prefs.getString("pref_camera_exposure_key", "0");
        CameraParamUtil.applyExposureCompensation(params, exposure);
        // Devices flagged as ICS or continuous-focus capable default to continuous-picture focus;
        // others default to "auto". A stored focus mode overrides either default.
        if (CameraConfig.getInstance().isIceCreamSandwich() ||
                CameraConfig.getInstance().supportsContinuousFocus()) {
            String focusCont = prefs.getString("pref_camera_focusmode_key",
                    "continuous-picture");
            CameraParamUtil.applyFocusMode(params, focusCont);
        } else {
            String focusAuto = prefs.getString("pref_camera_focusmode_key", "auto");
            CameraParamUtil.applyFocusMode(params, focusAuto);
        }
        applyComposition();
        refreshFlashUi();
    }

    /**
     * Starts the animation on the view with a HideViewAnimationListener attached for that view.
     * Unlike showView, it does not change visibility itself.
     */
    void animateView(View view, int animId) {
        Animation anim = AnimationUtils.loadAnimation(this, animId);
        anim.setAnimationListener(new HideViewAnimationListener(this, view, View.GONE));
        view.startAnimation(anim);
    }

    /**
     * Forwards the chosen size to the preview view.
     */
    public void applyPictureSize(CameraSize size) {
        previewView.setPictureSize(size.width, size.height);
    }

    /**
     * Any running focus is cancelled before the new parameters are set. The value is persisted
     * first, so the stored setting is updated even if applying it to the camera then fails.
     */
    public void setWhiteBalance(String value) {
        Camera.Parameters params = previewView.getCameraManager().getParameters();
        previewView.getCameraManager().cancelAutoFocus();
        prefs.edit().putString("pref_camera_whitebalance_key",
                value).commit();
        CameraParamUtil.applyWhiteBalance(params, value);
        previewView.getCameraManager().applyParameters(params);
    }

    /**
     * Popups are closed first so the shot is not taken with a menu open. Nothing is captured or
     * reported when storage is missing or full. When takePicture returns false, the statistics
     * call is skipped.
     */
    void capturePhoto(boolean refocus) {
        dismissPopups(null, false);
        if (checkStorageAvailable()) {
            if (!previewView.takePicture(refocus)) {
                return;
            }
            String cameraTag;
            // Any non-zero camera id is tagged "F" here, whereas onSwitchCameraClicked reports
            // only ids 0 and 1.
            if (cameraId == 0) {
                cameraTag = "R";
            } else {
                cameraTag = "F";
            }
            String degreeTag;
            // Orientation tag: 90 or 270 give "L", and 0 or 180 give "P".
            if (orientationDegrees != 0 && orientationDegrees != 180) {
                degreeTag = "L";
            } else {
                degreeTag = "P";
            }
            String param = prefs.getString("pref_camera_exposure_key", "0");
            // The real filter tag is sent only on adapted devices; others always send "0000".
            if (CameraConfig.getInstance().isAdapted()) {
                StatisticsReporter.getInstance().reportShareEvent("", cameraTag,
                        currentFilter.filter_tag, degreeTag, param);
            } else {
                StatisticsReporter.getInstance().reportShareEvent("", cameraTag,
                        "0000", degreeTag, param);
            }
        }
    }

    /**
     * Switches between the lens filter and the user's chosen filter and shows or hides the filter
     * bar. It does nothing in photo pattern 2 or when no filter bar exists. updateBar also
     * controls the battery receiver: off when the lens filter is forced, on when filters return.
     */
    public void setLensFilterEnabled(boolean enabled, boolean updateBar) {
        if (photoPattern != 2) {
            if (filterBar != null) {
                if (enabled) {
                    // The filter being replaced is remembered, so that a later call with enabled
                    // false knows whether a choice existed.
                    previousFilter = currentFilter;
                    currentFilter = FilterManager.lensFilter;
                    previewView.setFilterTool(currentFilter);
                    filterBar.setVisibility(View.GONE);
                    if (updateBar) {
                        if (batteryRegistered) {
                            unregisterReceiver(batteryReceiver);
                        }
                        batteryRegistered = false;
                    }
                } else {
                    // When turning filters back on: with no remembered filter a new LensFilter is
                    // used, otherwise the bar's selected filter. If the bar reports none, the
                    // shared lens filter is the fallback, so currentFilter is never left null for
                    // setFilter.
                    if (previousFilter == null) {
                        currentFilter = new LensFilter();
                    } else {
                        currentFilter = previousFilter;
                    }
                    if (currentFilter == null) {
                        currentFilter = FilterManager.lensFilter;
                    }
                    previewView.setFilterTool(currentFilter);
                    filterBar.setVisibility(View.VISIBLE);
                    if (updateBar) {
                        IntentFilter filter = new IntentFilter(
                                "android.intent.action.BATTERY_CHANGED");
                        registerReceiver(batteryReceiver, filter);
                        batteryRegistered = true;
                    }
                }
            }
        }
    }

    /**
     * The focus indicator is reset, and the active filter's description is written to the
     * "photosaver" preferences. commit() writes synchronously, so the value is stored before the
     * save thread starts.
     */
    @Override
    public void onPhotoCaptured(byte[] jpegData, Bitmap bitmap,
            Bitmap scaledBitmap,
            int openglWidth, int openglHeight,
            Location location) {
        if (focusView != null) {
            focusView.onAutoFocus(0);
        }
        SharedPreferences photoPrefs = getSharedPreferences("photosaver", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = photoPrefs.edit();
        BaseFilterTool tool = currentFilter;
        String filterName = tool.GetDescription();
        editor.putString("filtername", filterName);
        editor.commit();
        int mode = ((Integer) PhotoSettings.getInstance()
                .getSetting(PhotoSettings.photoModeKey)).intValue();
        // In pick mode or photo mode 0, message 1011 is sent, the same message onPreviewDone
        // sends; so it is in mode 1 when no review of the picture shows (no device config asks
        // for one, CameraConfig.showCapturedPicture), as nothing else would end the shot.
        if (pickMode || mode == 0 || previewView.pictureView.getVisibility() != View.VISIBLE) {
            uiHandler.sendEmptyMessage(1011);
        }
        // Encoding and storing run on a new thread with the JPEG bytes, bitmaps, location and GL
        // size, keeping the UI thread free during the write. A filtered shot goes without the
        // bytes, which are the camera's picture without the filter, so its bitmap is stored.
        byte[] stored = tool instanceof LensFilter ? jpegData : null;
        new Thread(new PhotoSaveTask(this, stored, bitmap, scaledBitmap, location,
                openglWidth, openglHeight)).start();
        reviewing = false;
        boolean noSound = !((Boolean) PhotoSettings.getInstance()
                .getSetting(PhotoSettings.soundSettingKey)).booleanValue();
        if (!noSound) {
            soundHelper.playShutter();
        }
    }

    /**
     * Closes every open popup except current and returns true if anything was closed, opened or
     * swallowed; back handling and isTouchLocked rely on this. Before initialization it always
     * returns false. An exception stops the remaining steps, and the result gathered so far is
     * returned.
     */
    boolean dismissPopups(View current, boolean allowAnimate) {
        boolean dismissed = false;
        if (!initialized) {
            dismissed = false;
        } else {
            try {
                // By precedence this reads (current is filterBar) or (no bar) or (bar not
                // expanded), so the bar is collapsed only when it is expanded and was not the
                // caller.
                if (current != null && current == filterBar || filterBar == null
                        || !filterBar.isExpanded()) {
                    dismissed = false;
                } else {
                    filterBar.hide(false, true);
                    dismissed = true;
                }
                // The flash list is hidden at once, and the slide-out and a 150 ms follow-up
                // runnable run after that. Reselecting the current index hides the list again and
                // re-applies the stored flash mode.
                if ((current == null || current != flashSelectList) && flashSelectList != null
                        && flashSelectList.getVisibility() == View.VISIBLE) {
                    flashSelectList.setVisibility(View.GONE);
                    animatePanel(flashSelectList, true, false);
                    uiHandler.postDelayed(new FlashPopupDismissRunnable(this), 150L);
                    selectFlashIndex(selectedFlashIndex);
                    dismissed = true;
                }
                if ((current == null || current != photoPatternPanel) && photoPatternPanel != null
                        && photoPatternPanel.getVisibility() == View.VISIBLE) {
                    animateView(photoPatternPanel, R.anim.slide_out_down);
                    patternButton
                            .setImageResource(R.drawable.photo_pattern_button);
                    dismissed = true;
                }
                // A full dismiss with no popup open and the settings panel hidden opens the
                // preview controller, and this still counts as handled. So a back press in that
                // state opens the controller instead of leaving the activity.
                if (current == null && previewController != null && !previewController.isOpened()
                        && (settingContainer == null || settingsPanel == null
                                || settingContainer.getVisibility() == View.GONE)) {
                    previewController.open(barAngle);
                    dismissed = true;
                }
                if ((current == null || current != settingContainer) && settingContainer != null
                        && settingContainer.getVisibility() == View.VISIBLE && settingsPanel != null) {
                    // While the panel is still animating, a back press only consumes the event
                    if (!allowAnimate || !settingsPanel.isAnimating()) {
                        if (settingButton != null) {
                            settingButton.setImageResource(R.drawable.bg_more_normal);
                        }
                        animateView(settingContainer, R.anim.setting_view_out);
                        settingButton.setImageResource(R.drawable.bg_more_normal);
                    }
                    dismissed = true;
                }
                // The direction overlay is hidden together with the preview's direction hint.
                if ((current == null || current != previewDirectionView) && previewDirectionView != null
                        && previewDirectionView.getVisibility() == View.VISIBLE) {
                    previewView.restoreRotation();
                    previewDirectionView.setVisibility(View.GONE);
                    dismissed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dismissed;
    }

    @Override
    public void enablePreviewTouch() {
        previewView.getCameraManager().setFocusEnabled(true);
    }

    /**
     * The index is sent as message 1023 in arg1, so UiMessageHandler acts on it later on the main
     * thread rather than inside the caller.
     */
    @Override
    public void setIndex(int index) {
        Message msg = new Message();
        msg.what = 1023;
        msg.arg1 = index;
        uiHandler.sendMessage(msg);
    }

    /**
     * Makes the view visible immediately and plays the animation on it.
     */
    void showView(View view, int anim_id) {
        Animation anim = AnimationUtils.loadAnimation(this, anim_id);
        view.startAnimation(anim);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Persists the exposure value first, then applies it to the current parameters and pushes them
     * to the camera.
     */
    public void setExposure(String value) {
        prefs.edit().putString("pref_camera_exposure_key", value).commit();
        Camera.Parameters param = previewView.getCameraManager().getParameters();
        if (param != null && !settingUp) {
            CameraParamUtil.applyExposureCompensation(param, value);
            previewView.getCameraManager().applyParameters(param);
        }
    }

    /**
     * Reloads the thumbnail when the mode changes, passing the flag through as fromUri.
     */
    @Override
    public void onSwitchModeChanged(boolean update) {
        if (thumbnailController != null) {
            refreshThumbnail(update, true);
        }
    }

    /**
     * Reports zoomValue, the level last applied by applyZoom or onZoomCompleted.
     */
    @Override
    public int getIndex() {
        return zoomValue;
    }

    @Override
    public void onDegreeChanged(int degree) {
        applyDegree(degree);
    }

    public void setAutoFocus(boolean checked) {
        if (checked) {
            previewView.registerSensor();
        } else {
            previewView.unregisterSensor();
        }
    }

    /**
     * Reads the composition mode from PhotoSettings and applies it only when the preview view
     * exists, so it can run before or after the view is found.
     */
    public void applyComposition() {
        Boolean modeObj = (Boolean) PhotoSettings.getInstance()
                .getSetting(PhotoSettings.compositionKey);
        int mode = modeObj.booleanValue() ? 1 : 0;
        if (previewView != null) {
            previewView.setPreviewDegree(mode);
        }
    }

    @Override
    public void onFocusStateChanged(int state) {
        if (focusView != null) {
            focusView.onAutoFocus(state);
        }
    }

    @Override
    public void onStateChanged(boolean state) {
    }

    /**
     * No touch reaches any view before initialization, while a capture is running, or while the
     * gallery is being reviewed; returning true without calling super swallows the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consumed;
        if (!initialized || previewView.getCameraManager().isCapturing()) {
            return true;
        }
        if (reviewing) {
            consumed = true;
        } else {
            consumed = super.dispatchTouchEvent(ev);
            // When no view consumed a finger-up that lands inside the bottom bar's
            // visible rectangle, open popups are closed.
            if (bottomBar != null && !consumed) {
                int action = ev.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    bottomBar.getGlobalVisibleRect(bottomRect);
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    if (bottomRect.contains(x, y)) {
                        dismissPopups(null, false);
                    }
                }
            }
        }
        return consumed;
    }

    /**
     * Popups are closed, and the current photo mode is saved before being forced to 0 while the
     * confirm dialog is shown. Both dialog buttons share one ConfirmClickListener2.
     */
    @Override
    public void showResetDialog() {
        dismissPopups(null, false);
        Integer saved = (Integer) PhotoSettings.getInstance()
                .getSetting(PhotoSettings.photoModeKey);
        savedPhotoMode = saved.intValue();
        if (savedPhotoMode != 0) {
            PhotoSettings.getInstance().putSetting(PhotoSettings.photoModeKey, Integer.valueOf(0));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.change_pic_oritation_confirm_text);
        ConfirmClickListener2 listener = new ConfirmClickListener2(this);
        builder.setPositiveButton(R.string.crop_save_text, listener);
        builder.setNegativeButton(R.string.cancel, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Ignored while paused, and any running focus is cancelled first. Without smooth zoom, the
     * level is applied at once. With it, a smooth zoom toward the target starts when idle, a
     * running zoom is asked to stop so onZoomCompleted can retarget, and a zoom already stopping
     * just takes the new target.
     */
    public void applyZoom(int index) {
        if (!paused) {
            previewView.getCameraManager().cancelAutoFocus();
            if (!smoothZoom) {
                targetZoom = index;
                zoomValue = index;
                previewView.cameraManager.setZoom(index);
                return;
            }
            // Repeated bar events for the same level are dropped, so the camera is not asked to
            // zoom to a level it is already heading for.
            if (targetZoom == index) {
                return;
            }
            targetZoom = index;
            if (zoomState != 0) {
                if (zoomState == 1) {
                    zoomState = 2;
                    previewView.cameraManager.stopSmoothZoom();
                }
            } else {
                previewView.cameraManager.startSmoothZoom(targetZoom);
                zoomState = 1;
            }
        }
    }

    /**
     * True when the open camera is the front camera reported by CameraManager2.
     */
    @Override
    public boolean isActive() {
        return cameraId == CameraManager2.getFrontCameraId();
    }

    @Override
    public boolean isPickMode() {
        return pickMode;
    }

    /**
     * Chooses between full-screen and normal drawables and text colours for the flash panel, its
     * buttons and the switch button. It dereferences the flash views without checks, so it must
     * run after setupControlViews.
     */
    void refreshFlashUi() {
        landscape = previewView.isLandscape();
        if (landscape) {
            flashSelectPanel.setBackgroundResource(R.drawable.flash_mode_bg);
            flashMidButton.setBackgroundResource(R.drawable.flash_mid_bt_bg);
            flashRightButton.setBackgroundResource(R.drawable.flash_right_bt_bg);
            selectFlashText.setTextColor(getResources().getColor(
                    R.color.flashtext_full_color));
            flashOnText.setTextColor(getResources().getColor(
                    R.color.flashtext_full_color));
            flashOffText.setTextColor(getResources().getColor(
                    R.color.flashtext_full_color));
            switchCameraButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_bt_full_camera));
            // Entry icons are only swapped when all three modes exist, because they are addressed
            // by fixed indexes 0 to 2.
            if (flashModes.size() >= 3) {
                ((FlashModeItem) flashModes.get(0)).setIconRes(
                        R.drawable.ic_flash_full_auto);
                ((FlashModeItem) flashModes.get(1)).setIconRes(
                        R.drawable.ic_flash_full_on);
                ((FlashModeItem) flashModes.get(2)).setIconRes(
                        R.drawable.ic_flash_full_off);
            }
            // The header icon follows selectedFlashIndex, and any index other than 0 or 1 shows
            // the off icon.
            if (selectedFlashIndex == 0) {
                ImageView auto = (ImageView) flashSelectPanel
                        .findViewById(R.id.select_flash_icon);
                auto.setImageResource(R.drawable.ic_flash_full_auto);
            } else if (selectedFlashIndex == 1) {
                ImageView selected = (ImageView) flashSelectPanel
                        .findViewById(R.id.select_flash_icon);
                selected.setImageResource(R.drawable.ic_flash_full_on);
            } else {
                ImageView others = (ImageView) flashSelectPanel
                        .findViewById(R.id.select_flash_icon);
                others.setImageResource(R.drawable.ic_flash_full_off);
            }
        } else {
            flashSelectPanel.setBackgroundResource(R.drawable.flash_cur_back_mode);
            flashMidButton.setBackgroundResource(R.drawable.flash_back_mid);
            flashRightButton.setBackgroundResource(R.drawable.flash_back_right);
            selectFlashText.setTextColor(
                    getResources().getColor(R.color.flashtext_back_color));
            flashOnText.setTextColor(
                    getResources().getColor(R.color.flashtext_back_color));
            flashOffText.setTextColor(
                    getResources().getColor(R.color.flashtext_back_color));
            switchCameraButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_bt_camera));
            if (flashModes.size() >= 3) {
                ((FlashModeItem) flashModes.get(0)).setIconRes(
                        R.drawable.ic_flash_back_auto);
                ((FlashModeItem) flashModes.get(1)).setIconRes(
                        R.drawable.ic_flash_back_on);
                ((FlashModeItem) flashModes.get(2)).setIconRes(
                        R.drawable.ic_flash_back_off);
            }
            if (selectedFlashIndex == 0) {
                ImageView auto = (ImageView) flashSelectPanel
                        .findViewById(R.id.select_flash_icon);
                auto.setImageResource(R.drawable.ic_flash_back_auto);
            } else if (selectedFlashIndex == 1) {
                ImageView selected = (ImageView) flashSelectPanel
                        .findViewById(R.id.select_flash_icon);
                selected.setImageResource(R.drawable.ic_flash_back_on);
            } else {
                ImageView others = (ImageView) flashSelectPanel
                        .findViewById(R.id.select_flash_icon);
                others.setImageResource(R.drawable.ic_flash_back_off);
            }
        }
    }

    /**
     * Plays the flash overlay only when the static flashEnabled switch is on.
     */
    void playFlashAnimation() {
        if (flashEnabled) {
            flashView.startAnimation();
        }
    }

    /**
     * Calling equals on the constant means a null intent action simply yields false.
     */
    public boolean isImageCaptureIntent() {
        String action = getIntent().getAction();
        return ("android.media.action.IMAGE_CAPTURE".equals(action));
    }

    /**
     * Runs the first-time setup once, and not while paused. cameraReady and initialized are set
     * first, so touches and clicks are accepted from here on.
     */
    void initOnPreview() {
        long start = System.currentTimeMillis();
        if (!initialized) {
            if (!paused) {
                cameraReady = true;
                initialized = true;
                Camera.Parameters params = previewView.getCameraManager().getParameters();
                Camera.Size size = params.getPreviewSize();
                // The preview height is passed before the width when laying out the focus view.
                focusView.requestRelayout(size.height, size.width);
                // Stored white balance and exposure are re-applied only for the back camera on
                // adapted devices whose config asks for it.
                if (!previewView.getCameraManager().isFrontFacing() &&
                        CameraConfig.getInstance().applyWhiteBalanceOnStart() &&
                        CameraConfig.getInstance().isAdapted()) {
                    String wb = prefs.getString("pref_camera_whitebalance_key",
                            "auto");
                    setWhiteBalance(wb);
                    String exp = prefs.getString("pref_camera_exposure_key", "0");
                    setExposure(exp);
                }
                // The remaining first-init work runs after 200 ms in FirstInitRunnable, and a
                // timing runnable is posted after 10 ms with the start time. The static
                // firstInitDone then enables statistics in onCreate and onDestroy.
                uiHandler.postDelayed(new FirstInitRunnable(this), 200L);
                FirstInitTimingRunnable timing = new FirstInitTimingRunnable(this, start);
                uiHandler.postDelayed(timing, 10L);
                firstInitDone = true;
                // The opening screen slides away now the preview is up, as restorePreview's does.
                playFlashAnimation();
                Logger.logTiming(this, "firstInitialize", start);
            }
        }
    }

    /**
     * Second-init path after returning from pause: it marks the camera ready, re-registers the
     * battery receiver depending on the filter setting and device class, re-lays out focus,
     * refreshes zoom, re-applies white balance and exposure on qualifying back cameras, and
     * refreshes the flash UI.
     */
    void restorePreview() {
        if (focusView != null) {
            cameraReady = true;
            Boolean val = (Boolean) PhotoSettings.getInstance()
                    .getSetting(PhotoSettings.filterOpenKey);
            boolean filterEnabled = val.booleanValue();
            if (filterEnabled && !CameraConfig.getInstance().isLowEndDevice()) {
                IntentFilter filter = new IntentFilter(
                        "android.intent.action.BATTERY_CHANGED");
                registerReceiver(batteryReceiver, filter);
                batteryRegistered = true;
            }
            Camera.Parameters params = previewView.getCameraManager().getParameters();
            Camera.Size previewSize = params.getPreviewSize();
            if (focusView != null) {
                focusView.requestRelayout(previewSize.height, previewSize.width);
            }
            if (zoomControlBar != null) {
                zoomControlBar.refresh();
            }
            if (!previewView.getCameraManager().isFrontFacing()
                    && CameraConfig.getInstance().applyWhiteBalanceOnStart()
                    && CameraConfig.getInstance().isAdapted()) {
                String wb = prefs.getString("pref_camera_whitebalance_key",
                        "auto");
                setWhiteBalance(wb);
                String ex = prefs.getString("pref_camera_exposure_key", "0");
                setExposure(ex);
            }
            refreshFlashUi();
            playFlashAnimation();
        }
    }

    /**
     * Builds the bottom bar and its thumbnail. For external requests, no previewController is
     * created, which is why dismissPopups checks it for null, and the review, image-process and
     * pattern buttons are hidden.
     */
    void setupBottomBar() {
        bottomBar = (ViewGroup) findViewById(R.id.bottom_bar);
        boolean pick = saveResult.isExternalRequest();
        if (!pick) {
            previewController = new PreviewController(this);
            previewController.setListener(this);
        }
        View review = bottomBar.findViewById(R.id.review_thumbnail);
        review.setOnClickListener(this);
        boolean share = saveResult.isExternalRequest();
        if (share) {
            View strip = bottomBar.findViewById(R.id.review_thumbnail);
            strip.setVisibility(View.GONE);
        }
        ImageBoxView thumbnail = (ImageBoxView) bottomBar
                .findViewById(R.id.review_thumbnail_icon);
        // The thumbnail controller must exist before refreshThumbnail, which otherwise returns
        // without loading anything.
        thumbnailController = new ThumbnailController(thumbnail, getContentResolver());
        refreshThumbnail(false, false);
        ImageView processButton = (ImageView) bottomBar
                .findViewById(R.id.imageprocess_button);
        processButton.setOnClickListener(new ImageProcessClickListener(this));
        share = saveResult.isExternalRequest();
        if (share) {
            processButton.setVisibility(View.GONE);
        }
        patternButton = (ImageView) bottomBar
                .findViewById(R.id.photo_pattern_switch_button);
        pick = saveResult.isExternalRequest();
        if (pick) {
            patternButton.setVisibility(View.GONE);
        }
        patternButton.setOnClickListener(new PhotoPatternClickListener(this));
    }

    /**
     * Finds and wires the top controls and the flash panel. It runs from onCreate after prefs and
     * previewView exist and before setupBottomBar. settingUp brackets the whole method for
     * setExposure.
     */
    void setupControlViews() {
        settingUp = true;
        cameraControl = (RelativeLayout) findViewById(R.id.camera_control);
        coverView = (ImageView) findViewById(R.id.cover);
        settingButton = (ImageView) findViewById(R.id.setting_button);
        settingContainer = (RelativeLayout) findViewById(R.id.setting_container);
        settingButton.setOnClickListener(new SettingButtonClickListener(this));
        barWrap = findViewById(R.id.bar_wrap);
        touchTipBar = (RoundProgressBar) findViewById(R.id.touch_tip);
        touchTipBar.setProgressListener(this);
        View bar = findViewById(R.id.progress_bar_wrap);
        bottomBarWrap = (BottomBarWrap) bar;
        settingBar = (SettingBarWrap) findViewById(R.id.setting_bar_wrap);
        settingBar.setSizeListener(this);
        switchCameraButton = (ImageView) cameraControl
                .findViewById(R.id.switch_camera_button);
        switchCameraButton.setOnClickListener(this);
        if (!canSwitchCamera) {
            switchCameraButton.setVisibility(View.GONE);
        }
        flashSelectPanel = (RelativeLayout) cameraControl
                .findViewById(R.id.camera_select_panel);
        flashSelectPanel.setOnClickListener(this);
        // Builds flashModes from the current parameters; panel visibility is decided in that call
        // from the list as it stands then.
        updateFlashModes(previewView.getCameraManager().getParameters());
        String current = prefs.getString("pref_camera_flashmode_key", "auto");
        List saved = flashModes;
        int size = saved.size();
        // When the driver reported no flash modes, the three defaults are added so the index-based
        // flash UI has entries. Visibility was already decided above, so these defaults do not
        // make the panel visible.
        if (size == 0) {
            FlashModeItem item = new FlashModeItem(R.drawable.ic_flash_back_auto, "auto", R.string.camera_flash_auto);
            flashModes.add(item);
            item = new FlashModeItem(R.drawable.ic_flash_back_on, "on", R.string.camera_flash_on);
            flashModes.add(item);
            item = new FlashModeItem(R.drawable.ic_flash_back_off, "off", R.string.camera_flash_off);
            flashModes.add(item);
        }
        flashSelectList = (LinearLayout) cameraControl
                .findViewById(R.id.camera_flash_select_list);
        // flashSelectList must be assigned above before this call, because selectFlashIndex hides
        // it after applying the stored mode.
        selectFlashMode(current);
        flashMidButton = (RelativeLayout) cameraControl
                .findViewById(R.id.camera_flash_select_list_on);
        flashMidButton.setOnClickListener(this);
        flashRightButton = (RelativeLayout) cameraControl
                .findViewById(R.id.camera_flash_select_list_off);
        flashRightButton.setOnClickListener(this);
        flashAutoButton = (RelativeLayout) cameraControl
                .findViewById(R.id.camera_flash_select_list_auto);
        flashAutoButton.setOnClickListener(this);
        selectFlashText = (TextView) findViewById(R.id.select_flash_text);
        flashOnText = (TextView) findViewById(R.id.flash_on_text);
        flashOffText = (TextView) findViewById(R.id.flash_off_text);
        focusView = (FocusView) cameraControl.findViewById(R.id.focus_root_layout);
        focusView.setTapListener(this);
        // The advanced tip takes priority. The general tip button is shown only when there is no
        // advanced tip and the layout is not the original one.
        boolean showMx = TipsPreferences.getInstance().isLongPictureTipDue();
        if (showMx) {
            View mxTip = cameraControl.findViewById(R.id.tip_btn);
            mxTip.setVisibility(View.VISIBLE);
            mxTip.setOnClickListener(new AdvancedTipClickListener(this, mxTip));
        } else if (!originalLayout && TipsPreferences.getInstance().isTouchTipDue()) {
            View generalTip = cameraControl.findViewById(R.id.tip_btn);
            generalTip.setVisibility(View.VISIBLE);
            generalTip.setOnClickListener(new GeneralTipClickListener(this, generalTip));
        }
        settingUp = false;
    }

    /**
     * Sets up the filter bar for the non-original layouts only. If the layout has no filter_bar,
     * it inflates iconbar_listview into filter_bar_container and looks it up again.
     */
    void setupFilterBar() {
        if (!originalLayout) {
            filterBar = (IconBarListView) cameraControl
                    .findViewById(R.id.filter_bar);
            if (filterBar == null) {
                Context context = getApplicationContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                View mainView = inflater.inflate(R.layout.iconbar_listview, null);
                FrameLayout insertLayout =
                        (FrameLayout) findViewById(R.id.filter_bar_container);
                if (insertLayout != null) {
                    if (mainView != null) {
                        insertLayout.addView(mainView);
                        filterBar =
                                (IconBarListView) findViewById(R.id.filter_bar);
                    }
                }
            }
            // The bar fills its list and selects the last filter itself when it first opens.
            filterBar.setListener(new FilterItemClickListener(this));
            ImageView button = filterBar.getFilterButton();
            button.setOnClickListener(new FilterToggleClickListener(this));
            refreshFilterIcon();
            // External requests always show the bar. Otherwise a disabled filter setting forces
            // the lens filter and hides the bar, and an enabled setting shows it and registers the
            // battery receiver.
            boolean share = saveResult.isExternalRequest();
            if (share) {
                filterBar.setVisibility(View.VISIBLE);
            } else {
                Boolean val = (Boolean) PhotoSettings.getInstance()
                        .getSetting(PhotoSettings.filterOpenKey);
                boolean filterEnabled = val.booleanValue();
                if (!filterEnabled) {
                    currentFilter = FilterManager.lensFilter;
                    previewView.setFilterTool(FilterManager.lensFilter);
                    filterBar.setVisibility(View.GONE);
                } else {
                    filterBar.setVisibility(View.VISIBLE);
                    IntentFilter batteryFilter = new IntentFilter(
                            "android.intent.action.BATTERY_CHANGED");
                    registerReceiver(batteryReceiver, batteryFilter);
                    batteryRegistered = true;
                }
            }
            // first_uses is read and then set to 1 at once, so the guide shows only on the very
            // first run, and only on devices not marked low-end.
            String prefName = "update_stat_preference";
            int mode = 0;
            SharedPreferences statPrefs = getSharedPreferences(prefName, mode);
            String firstKey = "first_uses";
            int firstOpen = statPrefs.getInt(firstKey, 0);
            SharedPreferences.Editor editor = statPrefs.edit();
            int onceMore = 1;
            editor.putInt(firstKey, onceMore);
            editor.commit();
            if (firstOpen == 0) {
                boolean lowEnd = CameraConfig.getInstance().isLowEndDevice();
                if (!lowEnd) {
                    filterBar.showGuide();
                }
            }
        }
    }

    /**
     * Handles only request 5. A cancelled result (code 0) or a non-external launch does nothing
     * and the activity stays open; any other result answers the caller and finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5:
                if (resultCode != RESULT_CANCELED && saveResult.isExternalRequest()) {
                    boolean sendImage = saveResult.isFromWeChat();
                    if (sendImage) {
                        Context context = getApplicationContext();
                        BitmapUtil util = new BitmapUtil(context);
                        Uri uri = saveResult.getUri();
                        // For WX requests, the saved image is loaded within 640x640 bounds, a
                        // 100-size thumbnail becomes the message thumbData, and the response
                        // carries the original transaction id. If loading fails, no response is
                        // sent but the activity still finishes.
                        Bitmap imageObj = util.loadScaledBitmap(
                                uri, 640, 640);
                        if (imageObj != null) {
                            WXImageObject imagePayload = new WXImageObject(
                                    imageObj);
                            WXMediaMessage message = new WXMediaMessage();
                            message.mediaObject = imagePayload;
                            Bitmap scaled = ImageUtil.cropCenterSquare(
                                    imageObj, 100, false);
                            // The thumbnail may be the same object as the source, so the source is
                            // recycled only when it is a different object.
                            if (!scaled.equals(imageObj)) {
                                imageObj.recycle();
                            }
                            byte[] thumb = Util.bmpToByteArray(scaled, true);
                            message.thumbData = thumb;
                            GetMessageFromWX.Resp response = new GetMessageFromWX.Resp();
                            response.transaction = saveResult.getTransaction();
                            response.message = message;
                            wxApi.sendResp(response);
                        }
                    } else if (returnInlineData) {
                        // On ICS or vendor devices, a bitmap loaded within 320x320 bounds goes
                        // into the "data" extra; on other devices the result carries the saved Uri
                        // instead. If the bitmap cannot be loaded, setResult is skipped.
                        boolean icsDevice = CameraConfig.getInstance().isIceCreamSandwich();
                        if (icsDevice) {
                            Context context = getApplicationContext();
                            BitmapUtil util = new BitmapUtil(context);
                            Uri uri = saveResult.getUri();
                            Bitmap sample = util.loadScaledBitmap(
                                    uri, 320, 320);
                            if (sample != null) {
                                Intent inline = new Intent("inline-data")
                                        .putExtra("data", sample);
                                setResult(resultCode, inline);
                            }
                        } else {
                            boolean vendorDevice = CameraConfig.getInstance().isVendorDevice();
                            if (vendorDevice) {
                                Context context = getApplicationContext();
                                BitmapUtil util = new BitmapUtil(context);
                                Uri uri = saveResult.getUri();
                                Bitmap sample = util.loadScaledBitmap(
                                        uri, 320, 320);
                                if (sample != null) {
                                    Intent inline = new Intent("inline-data")
                                            .putExtra("data", sample);
                                    setResult(resultCode, inline);
                                }
                            } else {
                                Intent resultIntent = new Intent("inline-data");
                                Uri uri = saveResult.getUri();
                                resultIntent.setData(uri);
                                setResult(resultCode, resultIntent);
                            }
                        }
                    } else {
                        setResult(resultCode);
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * In pick mode, back posts setIndex(0) instead of leaving. A visible tips view is dismissed
     * first. Otherwise the activity only closes when dismissPopups found nothing to close, open or
     * swallow.
     */
    @Override
    public void onBackPressed() {
        if (pickMode) {
            setIndex(0);
            return;
        }
        if (tipsView != null) {
            boolean shown = tipsView.isShown();
            if (shown) {
                UserTipsView view = (UserTipsView) tipsView;
                view.hide();
                return;
            }
        }
        boolean consumed = dismissPopups(null, true);
        if (!consumed) {
            super.onBackPressed();
        }
    }

    /**
     * All clicks are ignored until the camera is ready. Setting toggles flip the PhotoSettings
     * value and mark the item selected when the new value is on.
     */
    @Override
    public void onClick(View view) {
        if (!cameraReady) {
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.review_thumbnail:
                openReviewGallery();
                dismissPopups(null, false);
                break;
            case R.id.setting_camera_composition: {
                int compId = (Boolean) PhotoSettings.getInstance()
                        .getSetting(PhotoSettings.compositionKey) ? 1 : 0;
                // Composition toggles between 0 and 1. The item is selected when the old value was
                // 0, that is when the new value is 1.
                int newMode = (compId == 0) ? 1 : 0;
                PhotoSettings.getInstance().putSetting(PhotoSettings.compositionKey, Boolean.valueOf(newMode == 1));
                settingBar.findViewById(R.id.setting_camera_composition).setSelected(compId == 0);
                applyComposition();
                break;
            }
            case R.id.setting_auto_focus: {
                boolean autoFocus = (Boolean) PhotoSettings.getInstance()
                        .getSetting(PhotoSettings.autoFocusKey);
                PhotoSettings.getInstance().putSetting(PhotoSettings.autoFocusKey, Boolean.valueOf(!autoFocus));
                setAutoFocus(!autoFocus);
                settingBar.findViewById(R.id.setting_auto_focus).setSelected(!autoFocus);
                break;
            }
            case R.id.setting_save_original_photo: {
                boolean saveOriginal = (Boolean) PhotoSettings.getInstance()
                        .getSetting(PhotoSettings.saveOriginalKey);
                PhotoSettings.getInstance().putSetting(PhotoSettings.saveOriginalKey, Boolean.valueOf(!saveOriginal));
                settingBar.findViewById(R.id.setting_save_original_photo).setSelected(!saveOriginal);
                break;
            }
            case R.id.setting_photo_mode: {
                // Photo mode 1 becomes 0 and anything else becomes 1. The item is selected exactly
                // when the new mode is 1.
                int photoMode = (Integer) PhotoSettings.getInstance()
                        .getSetting(PhotoSettings.photoModeKey);
                PhotoSettings.getInstance().putSetting(PhotoSettings.photoModeKey,
                        Integer.valueOf(photoMode == 1 ? 0 : 1));
                settingBar.findViewById(R.id.setting_photo_mode).setSelected(photoMode != 1);
                break;
            }
            // The list buttons map to indexes 1 (on), 2 (off) and 0 (auto), matching the order
            // updateFlashModes builds. Each closes the list with an animation, follows up after
            // 150 ms and reports a one-letter code.
            case R.id.camera_flash_select_list_on:
                selectFlashIndex(1);
                animatePanel(flashSelectList, true, false);
                uiHandler.postDelayed(new FlashOnSelectedRunnable(this), 150L);
                StatisticsReporter.getInstance().reportTextEvent("o");
                break;
            case R.id.camera_flash_select_list_off:
                selectFlashIndex(2);
                animatePanel(flashSelectList, true, false);
                uiHandler.postDelayed(new FlashOffSelectedRunnable(this), 150L);
                StatisticsReporter.getInstance().reportTextEvent("c");
                break;
            case R.id.camera_flash_select_list_auto:
                selectFlashIndex(0);
                animatePanel(flashSelectList, true, false);
                uiHandler.postDelayed(new FlashAutoSelectedRunnable(this), 150L);
                StatisticsReporter.getInstance().reportTextEvent("a");
                break;
            // Other popups are closed, but the flash list is exempted so the toggle below can open
            // or close it itself.
            case R.id.camera_select_panel:
                dismissPopups(flashSelectList, false);
                toggleFlashPanel(true);
                break;
            case R.id.switch_camera_button:
                onSwitchCameraClicked();
                dismissPopups(null, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /**
     * Order matters throughout: tips and device info are initialised first, prepareOutputUri must
     * run before SaveResult.init, prefs must exist before the camera id is read, and previewView
     * must exist before the setup methods wire listeners to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TipsPreferences.init(this);
        DeviceInfo.init(this);
        SharedPreferences mainPrefs =
                getSharedPreferences("update_stat_preference", Context.MODE_PRIVATE);
        // A stored camera_version marker that matches means this is not a first start. Otherwise
        // firstStartup is set, and if a first init already happened in this process, statistics
        // are attached and persisted.
        if (mainPrefs.getString("camera_version", "").equals("1.2.0")) {
            firstStartup = false;
            Logger.logInfo(this, "not first startup");
        } else {
            firstStartup = true;
            if (firstInitDone) {
                StatisticsReporter.getInstance().collectDeviceInfo(this);
                StatisticsReporter.getInstance().saveRecords(this);
            }
            mainPrefs.edit().putBoolean("camera_has_new_version", false)
                    .commit();
            Logger.logInfo(this, "first startup");
        }
        String appId = "YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        wxApi.registerApp(appId);
        boolean capture = isImageCaptureIntent();
        if (capture) {
            prepareOutputUri();
        }
        saveResult = new SaveResult();
        saveResult.init(capture, fromWeChat, outputUri, wxTransaction);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            requestedPhotoMode = extra.getInt(PhotoSettings.photoModeKey, -1);
        }
        boolean showAdaptive;
        if (checkAdaptive) {
            // The "go_camera" extra skips the adaptive page. Otherwise the page is considered only
            // on the first check for an unadapted device, and the adapted case is recorded as
            // is_adaptive_device true.
            if (extra != null && extra.containsKey("go_camera")) {
                showAdaptive = false;
            } else {
                SharedPreferences adaptivePrefs = getSharedPreferences("update_stat_preference", Context.MODE_PRIVATE);
                if (!adaptivePrefs.contains("is_adaptive_device")) {
                    if (!CameraConfig.getInstance().isAdapted()) {
                        showAdaptive = adaptivePrefs.getBoolean("show_adaptive_page", true);
                        adaptivePrefs.edit().putBoolean("is_adaptive_device", false).clear();
                    } else {
                        adaptivePrefs.edit().putBoolean("is_adaptive_device", true).commit();
                        showAdaptive = false;
                    }
                } else {
                    showAdaptive = false;
                }
            }
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The adaptive page opens through message 1015 only when density is at least 1.0 and
            // the screen is larger than 320x480. Smaller screens record the version marker and
            // continue into the camera.
            if (showAdaptive) {
                if (!(metrics.density < 1.0F) && DeviceInfo.getScreenWidth(this) > 320
                        && DeviceInfo.getScreenHeight(this) > 480) {
                    uiHandler.sendEmptyMessage(1015);
                    adaptiveRedirect = true;
                    return;
                }
                getSharedPreferences("update_stat_preference", Context.MODE_PRIVATE).edit()
                        .putString("camera_version", "1.2.0").commit();
            } else if (firstStartup && !capture && !fromWeChat) {
                uiHandler.sendEmptyMessage(1016);
                startupRedirect = true;
                return;
            }
        } else {
            showAdaptive = false;
        }
        // Vendor devices rely on the config's front-camera flag; others need at least two camera
        // ids.
        canSwitchCamera = true;
        if (CameraConfig.getInstance().isVendorDevice()) {
            if (!CameraConfig.getInstance().hasFrontCamera()) {
                canSwitchCamera = false;
            }
        } else if (CameraManager2.getCameraIds().length < 2) {
            canSwitchCamera = false;
        }
        soundHelper = SoundPlayer.getInstance(this);
        long start = System.currentTimeMillis();
        startTime = start;
        // The GL layouts (camera_40 on ICS, camera_23 otherwise) need an adapted or GL-capable
        // device and no forced original layout. Everything else gets camera_original, and
        // originalLayout then gates the filter bar, tips and direction buttons.
        if (!CameraConfig.getInstance().forceOriginalLayout()
                && (CameraConfig.getInstance().isAdapted() || CameraConfig.getInstance().supportsGlPreview())) {
            originalLayout = false;
            if (CameraConfig.getInstance().isIceCreamSandwich()) {
                setContentView(R.layout.camera_40);
            } else {
                setContentView(R.layout.camera_23);
            }
        } else {
            originalLayout = true;
            setContentView(R.layout.camera_original);
        }
        Logger.logTiming(this, "setContentView", start);
        rootLayout = (FrameLayout) findViewById(R.id.camera_root);
        flashView = (FlashView) findViewById(R.id.camera_flash);
        if (!flashEnabled) {
            flashView.setVisibility(View.GONE);
        }
        prefs = new SplitPreferences(this);
        // Stored preferences are upgraded before the camera id is read from them, and the local
        // set is upgraded after switching to that id.
        CameraSettings.upgradeGlobalPreferences(prefs.getGlobal());
        cameraId = CameraSettings.readPreferredCameraId(prefs);
        prefs.setLocalId(this, cameraId);
        CameraSettings.upgradeLocalPreferences(prefs.getLocal());
        resetViewState();
        previewView = (CameraPreviewView) findViewById(R.id.frame_layout);
        previewDirectionView = findViewById(R.id.preview_direction_view);
        previewView.setCallback(this);
        topBar = findViewById(R.id.top_bar);
        BaseFilterTool tool = BaseFilterTool.of(FilterManager.default_tool);
        currentFilter = tool;
        previousFilter = tool;
        previewView.onFilterAttached(currentFilter);
        previewView.setCallback(this);
        // The photo pattern picks the camera before the preview below opens it: 2 is the front one.
        loadConfig();
        photoPattern = configPrefs.getInt("PhotoPattern", 1);
        if (photoPattern == 2 && canSwitchCamera) {
            int index = CameraManager2.getFrontCameraId();
            previewView.setCameraId(index);
        }
        // The preview starts here, and needsInit stops the onResume that follows from starting it
        // a second time.
        previewView.onLayoutChanged();
        needsInit = true;
        // No update check on a first start or when the adaptive page was considered. Example: a
        // last check 90,000,000 ms ago exceeds 86,400,000 and triggers one; 0 means never checked.
        if (checkAdaptive && !showAdaptive && !firstStartup) {
            long lastUpdate = getSharedPreferences("update_stat_preference", Context.MODE_PRIVATE)
                    .getLong("last_update_time", 0L);
            long delta = System.currentTimeMillis() - lastUpdate;
            Logger.logInfo(this, "delta=" + String.valueOf(delta));
            // Check for updates at most once a day
            if (lastUpdate == 0L || delta > 86400000L) {
                if (updateTask == null) {
                    updateTask = new com.tencent.report.UpdateCheckTask(getApplicationContext(), uiHandler);
                }
                updateTask.setDelayed(true);
                updateTask.startCheck();
                updatePending = true;
                statsPending = true;
            }
        }
        setupControlViews();
        setupBottomBar();
        refreshFlashUi();
        if (originalLayout) {
            bindPreviewDirectionButtons();
        }
        // Media mount and scanner broadcasts carry file: data, so the filter needs the "file"
        // scheme or these intents would not match.
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        mediaFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
        mediaFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        mediaFilter.addAction("android.intent.action.MEDIA_EJECT");
        mediaFilter.addDataScheme("file");
        registerReceiver(mediaReceiver, mediaFilter);
        Logger.logTiming(this, "onCreate", start);
    }

    /**
     * After a redirect, nothing was created or registered, so it returns at once. Otherwise it
     * ends the statistics session when a first init happened, releases the preview and the shared
     * FilterManager state, and unregisters both receivers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adaptiveRedirect || startupRedirect) {
            return;
        }
        if (firstInitDone) {
            StatisticsReporter.getInstance().collectDeviceInfo(this);
            StatisticsReporter.getInstance().collectCameraSettings(this);
            StatisticsReporter.getInstance().saveRecords(this);
        }
        previewView.releaseResources();
        FilterManager.UnInitialize();
        if (batteryRegistered) {
            batteryRegistered = false;
            unregisterReceiver(batteryReceiver);
        }
        unregisterReceiver(mediaReceiver);
    }

    /**
     * The camera key captures only when initialized and ready, and only on the first event of a press
     * (repeat count 0), so holding the key does not fire a burst. The key is consumed even when no
     * capture happens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
                if (initialized && cameraReady && event.getRepeatCount() == 0) {
                    capturePhoto(false);
                }
                consumed = true;
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    /**
     * needsInit is cleared before the redirect checks, so the next onResume always restarts the
     * preview. Pending message 2009 is removed before the saver finishes, and the saver is dropped
     * so onResume creates a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        needsInit = false;
        if (adaptiveRedirect) {
            return;
        }
        if (startupRedirect) {
            return;
        }
        if (imageSaver != null) {
            uiHandler.removeMessages(2009);
            imageSaver.finish();
            imageSaver = null;
        }
        long start = System.currentTimeMillis();
        // Clearing cameraReady and setting paused blocks clicks and zoom, and resetting zoomState
        // makes a late zoom-stop callback a no-op.
        cameraReady = false;
        paused = true;
        previewView.resetCamera();
        zoomState = 0;
        clearKeepScreenOn();
        // An open pattern panel is hidden without animation and its button icon restored, so the
        // activity resumes with it closed.
        if (photoPatternPanel != null) {
            int state = photoPatternPanel.getVisibility();
            int visible = View.VISIBLE;
            if (state == visible) {
                photoPatternPanel.setVisibility(View.GONE);
                if (patternButton != null) {
                    patternButton.setImageResource(R.drawable.photo_pattern_button);
                }
            }
        }
        if (batteryRegistered) {
            batteryRegistered = false;
            unregisterReceiver(batteryReceiver);
        }
        Logger.logTiming(this, "onPause", start);
    }

    /**
     * Returns at once after a redirect.
     */
    @Override
    protected void onResume() {
        Logger.log("QQcamera", "*************************onResume()  begin");
        super.onResume();
        if (adaptiveRedirect) {
            return;
        }
        if (startupRedirect) {
            return;
        }
        long start = System.currentTimeMillis();
        Logger.logTiming(this, "onResume begin", start);
        startTime = start;
        previewView.setCallback(this);
        if (imageSaver == null) {
            imageSaver = new FrameSaver(getContentResolver(), uiHandler);
        }
        // Only restarts the preview when onCreate did not just start it, that is on every resume
        // after a pause.
        if (!needsInit) {
            previewView.onLayoutChanged();
        }
        keepScreenOn();
        // After a real pause, the thumbnail is cleared and the preview state reset; the latest
        // image is loaded again through other paths.
        if (paused) {
            if (thumbnailController != null) {
                thumbnailController.setImage(null, null, false);
                previewView.onLayoutChanged();
            }
        }
        paused = false;
        captureAllowed = true;
        reviewing = false;
        Logger.logTiming(this, "onResume", start);
        Logger.log("QQcamera", "*************************onResume() end");
    }

    /**
     * Each touch or key restarts the 120000 ms screen timeout through keepScreenOn.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        keepScreenOn();
    }

    /**
     * Second stage of UI setup. It needs bottomBar from setupBottomBar and settingButton,
     * settingBar and barWrap from setupControlViews. A positive device preset is stored as
     * KEY_DEVICE_OPTION before the controls read settings.
     */
    void setupPreviewControls() {
        int presetValue = CameraConfig.getInstance()
                .getPresetValue();
        if (presetValue > 0) {
            Integer index = Integer.valueOf(presetValue);
            PhotoSettings.getInstance().putSetting(PhotoSettings.deviceOptionKey, index);
        }
        cameraControl = (RelativeLayout) findViewById(R.id.camera_control);
        zoomControlBar = (ZoomControlBar) cameraControl
                .findViewById(R.id.zoom_control);
        applyComposition();
        refreshZoomControl();
        focusView = (FocusView) cameraControl.findViewById(R.id.focus_root_layout);
        focusView.setTapListener(this);
        controlBar = cameraControl.findViewById(R.id.control_bar);
        photoPatternPanel = cameraControl.findViewById(R.id.control_view_anim);
        shutterButton = (ShutterButton) bottomBar
                .findViewById(R.id.shutter_normal_button);
        // The original layout fires the shutter on click; the other layouts use a touch listener.
        if (originalLayout) {
            shutterButton.setOnClickListener(new ShutterTouchListener(this));
        } else {
            shutterButton.setOnTouchListener(new ShutterTouchListener(this));
        }
        CameraControlView slideHelper = (CameraControlView)
                cameraControl.findViewById(R.id.slide_helper);
        slideHelper.setTouchHandler(previewController);
        setupFilterBar();
        settingButton.setVisibility(View.VISIBLE);
        // barWrap is shifted by the setting bar's current height; a height of 0 leaves it in
        // place. A translation, unlike an offset, outlasts the next layout pass.
        int offset = settingBar.getHeight();
        barWrap.setTranslationY(offset);
        // The bar starts closed, as the preview controller counts it: a drag, a shot or the
        // settings button opens it.
        if (previewController != null) {
            previewController.close();
        }
    }

    /**
     * Registers this activity as the click handler for the four setting items and syncs their
     * selected state with PhotoSettings. Photo mode and composition count as on when their value
     * is 1.
     */
    public void bindSettingItems() {
        int photoMode = R.id.setting_photo_mode;
        settingBar.findViewById(photoMode).setOnClickListener(this);
        int compId = R.id.setting_camera_composition;
        settingBar.findViewById(compId).setOnClickListener(this);
        int saveId = R.id.setting_save_original_photo;
        settingBar.findViewById(saveId).setOnClickListener(this);
        int focusId = R.id.setting_auto_focus;
        settingBar.findViewById(focusId).setOnClickListener(this);
        Object stored = PhotoSettings.getInstance()
                .getSetting(PhotoSettings.photoModeKey);
        int patternState = ((Integer) stored).intValue();
        settingBar.findViewById(photoMode)
                .setSelected(patternState == 1);
        stored = PhotoSettings.getInstance()
                .getSetting(PhotoSettings.compositionKey);
        int compState = ((Boolean) stored).booleanValue() ? 1 : 0;
        settingBar.findViewById(compId)
                .setSelected(compState == 1);
        boolean saveState = (Boolean) PhotoSettings.getInstance()
                .getSetting(PhotoSettings.saveOriginalKey);
        settingBar.findViewById(saveId).setSelected(saveState);
        boolean focusState = (Boolean) PhotoSettings.getInstance()
                .getSetting(PhotoSettings.autoFocusKey);
        settingBar.findViewById(focusId).setSelected(focusState);
    }

    /**
     * The filter button shows the off icon whenever currentFilter is a LensFilter, meaning no
     * visible filter, and the label shows the filter description.
     */
    void refreshFilterIcon() {
        if (filterBar != null) {
            if (currentFilter instanceof LensFilter) {
                ImageView button = filterBar.getFilterButton();
                button.setBackgroundResource(R.drawable.ic_filter_off);
            } else {
                ImageView button = filterBar.getFilterButton();
                button.setBackgroundResource(R.drawable.ic_filter_on);
            }
            TextView label = filterBar.getFilterNameView();
            label.setText(currentFilter.GetDescription());
        }
    }

    /**
     * Adjusts brightness, schedules message 1001 after 10 ms and clears needsInit so later resumes
     * restart the preview themselves.
     */
    @Override
    public void onFirstInitialize() {
        long start = System.currentTimeMillis();
        AppSystemUtils.setScreenBrightness(getWindow(), getContentResolver());
        uiHandler.sendEmptyMessageDelayed(1001, 10L);
        needsInit = false;
        Logger.logTiming(this, "onFirstInitialize", start);
        Logger.logTiming(this, "onCreate->onFirstInitialize", startTime);
        refreshFlashUi();
    }

    /**
     * After the first init, a re-init only restores state; if the activity never initialized, the
     * first-init path runs instead.
     */
    @Override
    public void onSecondInitialize() {
        long start = System.currentTimeMillis();
        AppSystemUtils.setScreenBrightness(getWindow(), getContentResolver());
        if (initialized) {
            restorePreview();
            Logger.logTiming(this, "onSecondInitialize", start);
            Logger.logTiming(this, "onCreate->onSecondInitialize", startTime);
        } else {
            onFirstInitialize();
        }
    }

    /**
     * Sends the same message 1011 that onPhotoCaptured sends in pick mode or photo mode 0.
     */
    @Override
    public void onPreviewDone() {
        uiHandler.sendEmptyMessage(1011);
    }

    /**
     * Has a side effect: when the camera is ready, asking whether touch is locked closes any open
     * popups, and the answer is true if something was closed.
     */
    @Override
    public boolean isTouchLocked() {
        return !cameraReady ? false : dismissPopups(null, false);
    }

    /**
     * Returns the preview rectangle, or null before the preview view exists.
     */
    @Override
    public Rect getFaceRect() {
        return previewView != null ? previewView.getHitRect() : null;
    }

    @Override
    public int getTopBound() {
        return topBar.getHeight();
    }

    @Override
    public void onReset() {
    }

    /**
     * Allows maxRetryCount frame requests. With the default 50, counts 0 to 49 each request a
     * frame, and the call at count 50 clears retryPending and stops frames.
     */
    void scheduleRetry() {
        if (retryCount < maxRetryCount) {
            retryCount++;
            previewView.filterHost.triggerShutter();
        } else {
            retryPending = false;
            previewView.filterHost.stopRender();
        }
    }
}
