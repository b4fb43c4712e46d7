package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.camera.ui.CompositionLine;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.qqcamera.R;
import com.tencent.qqcamera.share.BindQQActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The camera screen's settings panel: each row stored and acted on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraSettingsPanelTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new CameraActivityTest().addBackCamera();
        // A new process: the sizes another test's camera loaded are not this one's.
        PhotoSettings.pictureSizes.clear();
        Camera device = Camera.open(0);
        Camera.Parameters params = device.getParameters();
        params.set("picture-size-values", "1600x1200,1280x960");
        params.set("preview-size-values", "640x480,320x240");
        device.setParameters(params);
        device.release();
    }

    /** The settings live on in this sandbox's PhotoSettings: the next test starts from the defaults. */
    @After
    public void defaults() {
        PhotoSettings.getInstance().putSetting(PhotoSettings.photoModeKey, 0);
        PhotoSettings.getInstance().putSetting(PhotoSettings.screenBrightnessKey, true);
        PhotoSettings.getInstance().putSetting(PhotoSettings.createAlbumShortcutKey, false);
        PhotoSettings.getInstance().putSetting(PhotoSettings.locationSwitchKey, true);
        PhotoSettings.getInstance().putSetting(PhotoSettings.rawSaveSizeKey, 0);
        PhotoSettings.getInstance().putSetting(PhotoSettings.compositionKey, false);
        FilterRecordPrefs.getInstance().putBoolean("key_disable_encrypt", false);
        FilterRecordPrefs.getInstance().save();
    }

    private static CameraActivity openPanel() {
        CameraActivity activity = CameraActivityTest.launch();
        activity.findViewById(R.id.photo_pattern_switch_button).performClick();
        activity.moduleSelectionView.findViewById(R.id.camera_setting_item).performClick();
        idle(300);
        return activity;
    }

    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap on a sliding switch, as the finger gives it. */
    private static void tap(View slidingSwitch) {
        long t = SystemClock.uptimeMillis();
        slidingSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        slidingSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(100);
    }

    private static Object setting(String key) {
        return PhotoSettings.getInstance().getSetting(key);
    }

    @Test
    public void switchesAreStoredAndActedOn() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        CameraActivity activity = openPanel();

        // Brightness: fixed, the screen is at 0.7; let go, it follows the system's level.
        assertEquals(0.7f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        tap(activity.findViewById(R.id.setting_screen_brightness_switch));
        assertFalse((Boolean) setting(PhotoSettings.screenBrightnessKey));
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // Album shortcut: the launcher is asked for a shortcut to the gallery.
        tap(activity.findViewById(R.id.setting_create_album_short_cut));
        assertTrue((Boolean) setting(PhotoSettings.createAlbumShortcutKey));
        Intent install = Shadows.shadowOf(app).getBroadcastIntents().get(Shadows.shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Gallery.class.getName(), shortcut.getComponent().getClassName());

        // Save original: stored.
        int photoMode = (Integer) setting(PhotoSettings.photoModeKey);
        tap(activity.findViewById(R.id.setting_save_original));
        assertEquals(photoMode == 1 ? 0 : 1, ((Integer) setting(PhotoSettings.photoModeKey)).intValue());
    }

    @Test
    public void compositionGridIsDrawnWhenTurnedOn() {
        CameraActivity activity = openPanel();
        tap(activity.findViewById(R.id.setting_composition_switch));
        assertTrue((Boolean) setting(PhotoSettings.compositionKey));

        // A 900x900 grid: lines at thirds, x 300 and 600, y 300 and 600.
        CompositionLine grid = new CompositionLine(activity, null);
        grid.layout(0, 0, 900, 900);
        Bitmap screen = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(screen));
        assertTrue(screen.getPixel(301, 450) >>> 24 != 0);
        assertTrue(screen.getPixel(450, 601) >>> 24 != 0);
        assertEquals(0, screen.getPixel(150, 150) >>> 24);
    }

    /** The latitude in the media store row of the shot the shutter takes now (null without one). */
    private static Double shootAndReadLatitude(CameraActivity activity) {
        CameraModule3 module = (CameraModule3) activity.getModule();
        android.net.Uri before = module.getThumbnailUri();
        activity.findViewById(R.id.shutter_button).performClick();
        CameraActivityTest.waitFor(() -> module.getThumbnailUri() != null && !module.getThumbnailUri().equals(before));
        try (android.database.Cursor row = activity.getContentResolver().query(module.getThumbnailUri(),
                new String[] {android.provider.MediaStore.Images.ImageColumns.LATITUDE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            return row.isNull(0) ? null : row.getDouble(0);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp-xhdpi")
    public void rowsOpenAtAQuickFingerTapWithNothingBehindThePanel() {
        CameraActivity activity = CameraActivityTest.launch();
        Camera camera = ((CameraModule3) activity.getModule()).cameraController.getCameraDevice().getCamera();
        CameraActivityTest.tap(activity, activity.findViewById(R.id.photo_pattern_switch_button), 120);
        idle(500);
        CameraActivityTest.tap(activity, activity.moduleSelectionView.findViewById(R.id.camera_setting_item), 120);
        idle(300);
        CameraActivityTest.tap(activity, activity.findViewById(R.id.setting_about), 120);
        assertTrue(activity.findViewById(R.id.setting_about_view).isShown());
        activity.onBackPressed();
        idle(500);
        CameraActivityTest.tap(activity, activity.findViewById(R.id.setting_preview_direction), 120);
        assertTrue(activity.findViewById(R.id.setting_direction_view).isShown());
        // "back photo" closes the panel for a shot whose direction is set on its review.
        CameraActivityTest.tap(activity, activity.findViewById(R.id.photo_mode_item_back), 120);
        assertFalse(activity.findViewById(R.id.setting_container).isShown());
        // The preview behind the panel took none of these taps: no focus, no photo.
        assertFalse(Shadows.shadowOf(camera).hasRequestedAutoFocus());
        assertEquals(0, CameraActivityTest.photoCount(activity));
    }

    @Test
    public void locationTaggingFollowsTheSwitch() {
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        PhotoSettings.getInstance().putSetting(PhotoSettings.locationSwitchKey, true);
        CameraActivity activity = openPanel();
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(22.5);
        fix.setLongitude(114.1);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        idle(10);
        assertEquals(22.5, shootAndReadLatitude(activity), 0.0001);

        // Turned off in the panel: shots carry no place.
        tap(activity.findViewById(R.id.setting_location_switch));
        assertFalse((Boolean) setting(PhotoSettings.locationSwitchKey));
        assertEquals(null, shootAndReadLatitude(activity));
    }

    @Test
    public void photoSizeChosenIsWhatTheReopenedCameraShoots() {
        CameraActivity activity = openPanel();
        activity.findViewById(R.id.setting_save_raw_photo_size).performClick();
        ViewGroup sizes = (ViewGroup) activity.findViewById(R.id.setting_raw_size_container);
        assertEquals(PhotoSettings.pictureSizes.size(), sizes.getChildCount());
        int other = 1 - (Integer) setting(PhotoSettings.rawSaveSizeKey);
        sizes.getChildAt(other).performClick();
        assertEquals(other, ((Integer) setting(PhotoSettings.rawSaveSizeKey)).intValue());

        // Back from the list, then the camera's next opening takes that picture size.
        activity.onBackPressed();
        idle(500);
        CameraModule3 module = (CameraModule3) activity.getModule();
        module.onPause();
        module.onResume();
        CameraSize chosen = PhotoSettings.pictureSizes.get(other);
        CameraActivityTest.waitFor(() -> {
            Camera.Parameters p = module.cameraController.getParameters();
            return p != null && p.getPictureSize().width == chosen.width && p.getPictureSize().height == chosen.height;
        });
    }

    /** A device whose config leaves out its smallest picture size (1280x960 here) still opens, without it. */
    @Test
    public void pictureSizeTheDeviceIgnoresIsLeftOut() {
        PhoneProperty.instance().setIgnorePicSize("1280*960");
        try {
            CameraActivity activity = openPanel();
            activity.findViewById(R.id.setting_save_raw_photo_size).performClick();
            ViewGroup sizes = (ViewGroup) activity.findViewById(R.id.setting_raw_size_container);
            assertEquals(1, sizes.getChildCount());
            assertEquals(1600, PhotoSettings.pictureSizes.get(0).width);
        } finally {
            PhoneProperty.instance().setIgnorePicSize(null);
        }
    }

    @Test
    public void privacyEncryptionIsTurnedOffAfterConfirmingAndOnAgain() {
        CameraActivity activity = openPanel();
        activity.findViewById(R.id.setting_encrypt).performClick();
        activity.findViewById(R.id.albumsettingpage_encrypt).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(FilterRecordPrefs.getInstance().getBoolean("key_disable_encrypt", false));
        assertEquals(app.getString(R.string.encrypt_has_close),
                ((TextView) activity.findViewById(R.id.setting_encrypt_oc)).getText().toString());

        activity.findViewById(R.id.setting_encrypt).performClick();
        activity.findViewById(R.id.albumsettingpage_encrypt).performClick();
        assertFalse(FilterRecordPrefs.getInstance().getBoolean("key_disable_encrypt", false));
        assertEquals(app.getString(R.string.encrypt_has_open),
                ((TextView) activity.findViewById(R.id.setting_encrypt_oc)).getText().toString());
    }

    @Test
    public void aboutRateAndFeedbackRowsOpenTheirScreens() {
        CameraActivity activity = openPanel();
        activity.findViewById(R.id.setting_about).performClick();
        assertTrue(((TextView) activity.findViewById(R.id.aboutfirst)).getText().toString()
                .endsWith(com.tencent.camera.tool.AppSystemUtils.getVersion(activity)));
        // Check for update: the check runs, and with no server it ends in the failure notice.
        activity.getSettingsController().getSubView().findViewById(R.id.setting_check_update).performClick();
        CameraActivityTest.waitFor(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
        assertEquals(app.getString(R.string.updatefailedmessage),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        activity.onBackPressed();

        activity.findViewById(R.id.encourage_qqcamera).performClick();
        assertEquals("market://details?id=com.tencent.qqcamera",
                Shadows.shadowOf(activity).getNextStartedActivity().getDataString());

        // Feedback asks for a QQ sign-in first.
        PhotoSettings.getInstance().putSetting("tencent_qq_authorized", false);
        activity.findViewById(R.id.setting_feedback).performClick();
        Intent bind = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BindQQActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(4, bind.getIntExtra("platform", 0));
        idle(2100);
        PhotoSettings.getInstance().putSetting("tencent_qq_authorized", true);
        activity.findViewById(R.id.setting_feedback).performClick();
        assertEquals(SettingFeedbackActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoQualityChosenIsTheRecordersProfile() {
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_480P,
                org.robolectric.shadows.ShadowCamcorderProfile.createProfile(30, android.media.CamcorderProfile.QUALITY_480P,
                        android.media.MediaRecorder.OutputFormat.MPEG_4, android.media.MediaRecorder.VideoEncoder.H264,
                        1000000, 30, 720, 480, android.media.MediaRecorder.AudioEncoder.AAC, 96000, 1, 44100));
        CameraActivity activity = CameraActivityTest.launch();
        activity.findViewById(R.id.photo_pattern_switch_button).performClick();
        activity.moduleSelectionView.findViewById(R.id.camera_video_item).performClick();
        CameraModule4 video = (CameraModule4) activity.getModule();
        CameraActivityTest.waitFor(video::isReady);
        activity.findViewById(R.id.photo_pattern_switch_button).performClick();
        activity.moduleSelectionView.findViewById(R.id.camera_setting_item).performClick();
        idle(300);

        activity.findViewById(R.id.video_setting).performClick();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.setting_video_size_container);
        View row480 = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("480p".equals(((TextView) rows.getChildAt(i).findViewById(R.id.radio_title)).getText().toString())) {
                row480 = rows.getChildAt(i);
            }
        }
        row480.performClick();
        assertEquals("4", android.preference.PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_video_quality_key", null));

        activity.onBackPressed();
        idle(500);
        video.startRecording();
        android.media.MediaRecorder recorder = org.robolectric.util.ReflectionHelpers.getField(video, "recorder");
        assertEquals(480, Shadows.shadowOf(recorder).getVideoHeight());
        video.stopRecording();
    }

    @Test
    public void storagePathChosenIsTheVolumeOfTheNextShot() throws Exception {
        // A second volume, apart from the device's own storage.
        java.io.File card = java.nio.file.Files.createTempDirectory("sdcard1").toFile();
        org.robolectric.shadows.ShadowStorageManager volumes =
                Shadows.shadowOf(app.getSystemService(android.os.storage.StorageManager.class));
        volumes.addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder("primary",
                android.os.Environment.getExternalStorageDirectory(), "Internal", android.os.Process.myUserHandle(),
                android.os.Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        volumes.addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder("public:1", card, "SD card",
                android.os.Process.myUserHandle(), android.os.Environment.MEDIA_MOUNTED)
                .setFsUuid("1234-ABCD").setIsPrimary(false).setIsRemovable(true).build());
        try {
            CameraActivity activity = openPanel();
            activity.findViewById(R.id.setting_memory_card_size).performClick();
            ViewGroup rows = (ViewGroup) activity.findViewById(R.id.setting_photo_save_path_view);
            assertEquals(2, rows.getChildCount());
            rows.getChildAt(1).performClick();
            assertEquals(card.getAbsolutePath(),
                    app.getSharedPreferences("storage_config", 0).getString("storagePath", null));
            assertEquals(card.getAbsolutePath(),
                    ((TextView) activity.findViewById(R.id.setting_memory_card_value_value)).getText().toString());

            activity.onBackPressed();
            idle(500);
            CameraModule3 module = (CameraModule3) activity.getModule();
            android.net.Uri before = module.getThumbnailUri();
            activity.findViewById(R.id.shutter_button).performClick();
            CameraActivityTest.waitFor(() -> module.getThumbnailUri() != null && !module.getThumbnailUri().equals(before));
            assertTrue(module.getThumbnailUri().toString().startsWith(
                    android.provider.MediaStore.Images.Media.getContentUri("1234-abcd").toString()));
        } finally {
            // The next test starts on the device's own storage, as a new process would.
            app.getSharedPreferences("storage_config", 0).edit().clear().commit();
            com.tencent.camera.tool.util.StorageUtil.storagePathCache = null;
            volumes.resetStorageVolumeList();
            com.tencent.gallery.util.BucketConfig.refresh();
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(card.toPath())) {
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }
}
