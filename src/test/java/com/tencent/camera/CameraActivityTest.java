package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** The launcher opens the camera screen with its preview; the shutter takes and saves a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {

    /** The device: Robolectric's camera, whose shot is a real JPEG, 64x48 unless a test sets its size. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /** Whether the last shot was taken with a shutter callback (its sound). */
        static boolean shutterSounded;
        static int width;
        static int height;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            shutterSounded = shutter != null;
            if (shutter != null) {
                shutter.onShutter();
            }
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (jpeg != null) {
                jpeg.onPictureTaken(out.toByteArray(), null);
            }
        }
    }

    @Before
    public void addBackCamera() throws Exception {
        JpegCamera.width = 64;
        JpegCamera.height = 48;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // The Application's start counted the cameras before they were registered here.
        org.robolectric.util.ReflectionHelpers.setStaticField(CameraHolder.class, "sInstance", null);
        com.tencent.common.FilterRecordPrefs.getInstance().putInt("delay", 0);
        ShadowCamcorderProfile.addProfile(CameraHolder.getInstance().getBackCameraId(), CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 1, 44100));
    }

    static CameraActivity launch() {
        return start().get();
    }

    /** The camera screen from the launcher, with its controller (to pause and resume it). */
    static ActivityController<CameraActivity> start() {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    static CameraActivity launch(Intent launch) {
        return start(launch).get();
    }

    static ActivityController<CameraActivity> start(Intent launch) {
        // This host has no EGL for the GL preview thread: the device profile previews through a
        // SurfaceView (PhotoModule23), as on devices without it.
        PhoneProperty.instance().setEnableGPUThread(false);
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class, launch).setup();
        CameraModule3 module = (CameraModule3) screen.get().getModule();
        waitFor(() -> module.canStartCapture() && Shadows.shadowOf(
                module.cameraController.getCameraDevice().getCamera()).isPreviewing());
        return screen;
    }

    /** Runs the main looper until the camera's threads have done what is asked. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The camera calls run on the camera manager's thread: what they have queued there (a
        // preview start and the display it sets) is done too, before the test acts or ends.
        Shadows.shadowOf(CameraManager.getInstance().handler.getLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** What the screen holds: target/camera-screen.png and its visible texts on the console. */
    static Bitmap showScreen(View root) throws Exception {
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/camera-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);
        return screen;
    }

    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("screen text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void launcherShowsPreviewAndShutterSavesPhoto() throws Exception {
        CameraActivity activity = launch();
        assertFalse(activity.isFinishing());
        assertTrue(((CameraModule3) activity.getModule()).cameraController instanceof PhotoModule23);
        showScreen(activity.getWindow().getDecorView());
        // The shutter row is the 96dp bar at the foot of the screen.
        View bar = activity.findViewById(R.id.bottom_bar_container);
        assertEquals(192, bar.getHeight());
        assertEquals(((View) bar.getParent()).getHeight(), bar.getBottom());

        // A finger's tap on Shoot stores one photo.
        tap(activity, activity.findViewById(R.id.shutter_button), 120);
        CameraModule3 module = (CameraModule3) activity.getModule();
        waitFor(() -> module.getThumbnailUri() != null);
        assertEquals(1, photoCount(activity));

        // The JPEG went into the media store's new row (ImageWriter), which the thumbnail now opens.
        Uri photo = module.getThumbnailUri();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                photo.toString().substring(0, photo.toString().lastIndexOf('/')));
        Bitmap saved = BitmapFactory.decodeStream(
                activity.getContentResolver().openInputStream(photo));
        assertEquals(64 * 48, saved.getWidth() * saved.getHeight());
        try (android.database.Cursor row = activity.getContentResolver().query(photo,
                new String[] {MediaStore.Images.ImageColumns.WIDTH}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(saved.getWidth(), row.getInt(0));
        }

        // The review thumbnail opens the gallery, which goes back to the camera when it is done.
        // The gallery needs the memory card, which Robolectric's device does not report by default.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        tap(activity, activity.findViewById(R.id.review_thumbnail), 120);
        Intent gallery = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.tencent.gallery.app.imp.Gallery.class.getName(), gallery.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void modeChooserSwitchesModes() throws Exception {
        CameraActivity activity = launch();
        int[] items = {R.id.camera_night_item, R.id.camera_macro_item, R.id.camera_video_item};
        Class<?>[] modes = {NightMode.class, MacroMode.class, CameraModule4.class};
        for (int i = 0; i < items.length; i++) {
            tap(activity, activity.findViewById(R.id.photo_pattern_switch_button), 120);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // it slides in
            tap(activity, activity.moduleSelectionView.findViewById(items[i]), 120);
            assertEquals(modes[i], activity.getModule().getClass());
            if (activity.getModule() instanceof CameraModule3) {
                CameraModule3 module = (CameraModule3) activity.getModule();
                waitFor(() -> module.canStartCapture() && Shadows.shadowOf(
                        module.cameraController.getCameraDevice().getCamera()).isPreviewing());
            }
        }
        // Video, by finger: Record, drawn in the bar in Shoot's place, starts a recording and Stop ends
        // it, listed in the media store (Robolectric's MediaRecorder writes no bytes into the file).
        CameraModule4 video = (CameraModule4) activity.getModule();
        waitFor(video::isReady);
        View record = activity.findViewById(R.id.video_record_button);
        tap(activity, record, 120);
        assertTrue(video.isRecording());
        int[] at = new int[2];
        record.getLocationInWindow(at);
        assertTrue(activity.getColor(R.color.camera_bottom_bar) != showScreen(activity.getWindow().getDecorView())
                .getPixel(at[0] + record.getWidth() / 2, at[1] + record.getHeight() / 2));
        tap(activity, record, 120);
        assertFalse(video.isRecording());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString(),
                video.lastVideoUri.toString().substring(0, video.lastVideoUri.toString().lastIndexOf('/')));
        // The switch and the mode chooser work in video mode too.
        tap(activity, activity.findViewById(R.id.switch_camera_button), 120);
        assertEquals(CameraHolder.getInstance().getFrontCameraId(), video.getCameraId());
        tap(activity, activity.findViewById(R.id.photo_pattern_switch_button), 120);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        tap(activity, activity.moduleSelectionView.findViewById(R.id.camera_camera_item), 120);
        assertEquals(FaceCameraModule.class, activity.getModule().getClass());
        assertTrue(activity.findViewById(R.id.shutter_button).isShown());
        waitFor(() -> DirectionPanelTest.previewing(activity));
    }

    @Test
    public void settingsPanelSwitchesShutterSound() {
        CameraActivity activity = launch();
        tap(activity, activity.findViewById(R.id.photo_pattern_switch_button), 120);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        tap(activity, activity.moduleSelectionView.findViewById(R.id.camera_setting_item), 120);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        boolean sound = (Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.soundSettingKey);
        tap(activity, activity.findViewById(R.id.setting_sound_switch), 120);
        // The thumb slides across the track before the switch reports its new state.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        waitFor(() -> sound != (Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.soundSettingKey));

        // The next shot is taken with the shutter sound as now set.
        CameraModule3 module = (CameraModule3) activity.getModule();
        activity.findViewById(R.id.shutter_button).performClick();
        waitFor(() -> module.getThumbnailUri() != null);
        assertEquals(!sound, JpegCamera.shutterSounded);
    }

    @Test
    public void captureForAnotherAppWritesOutputUri() throws Exception {
        java.io.File output = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        CameraActivity activity = launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .setClass(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)));
        activity.findViewById(R.id.shutter_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(64, BitmapFactory.decodeFile(output.getPath()).getWidth());
    }

    @Test
    public void switchButtonOpensFrontCamera() {
        CameraActivity activity = launch();
        CameraModule3 module = (CameraModule3) activity.getModule();
        activity.findViewById(R.id.switch_camera_button).performClick();
        // The id changes before the front camera is open: the device is null in between.
        waitFor(() -> module.cameraController.getCameraId() == 1
                && module.cameraController.getCameraDevice() != null && Shadows.shadowOf(
                module.cameraController.getCameraDevice().getCamera()).isPreviewing());
    }

    @Test
    public void flashButtonCyclesModesIntoTheCamera() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraActivity activity = launch();
        CameraModule3 module = (CameraModule3) activity.getModule();
        // Robolectric's camera reports the flash modes auto, on and off; the stored mode is auto.
        View flash = activity.findViewById(R.id.current_flash);
        waitFor(() -> flash.getVisibility() == View.VISIBLE);
        flash.performClick();
        flash.performClick();
        assertEquals(activity.getString(R.string.camera_flash_off),
                ((TextView) activity.findViewById(R.id.current_flash_text)).getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals("off", module.cameraController.getCameraDevice().getCamera().getParameters().getFlashMode());
        flash.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals("auto", module.cameraController.getCameraDevice().getCamera().getParameters().getFlashMode());
    }

    /** Sends the screen a touch of one or two fingers, at window coordinates x0,y0 (and x1,y1). */
    static void touch(CameraActivity activity, int action, long downTime, long time, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A finger on the view's centre for ms milliseconds. */
    static void tap(CameraActivity activity, View view, int ms) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tapAt(activity, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, ms);
    }

    /** A finger on x,y (window coordinates) for ms milliseconds. */
    static void tapAt(CameraActivity activity, float x, float y, int ms) {
        long t = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, t, t, x, y);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        touch(activity, MotionEvent.ACTION_UP, t, SystemClock.uptimeMillis(), x, y);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms pass, on the clock and in real time (the long-press ring's timer), while the screen is drawn. */
    static void drawFor(CameraActivity activity, int ms) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < ms; i += 50) {
            root.draw(new Canvas(screen));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static int photoCount(CameraActivity activity) {
        try (android.database.Cursor rows = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return rows.getCount();
        }
    }

    @Test
    public void tapFocusesThereAndShowsTheExposureSlider() {
        CameraActivity activity = launch();
        CameraModule3 module = (CameraModule3) activity.getModule();
        Camera camera = module.cameraController.getCameraDevice().getCamera();
        View overlay = module.renderOverlay;
        int[] at = new int[2];
        overlay.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, t, t, at[0] + 100, at[1] + 100);
        touch(activity, MotionEvent.ACTION_UP, t, t + 50, at[0] + 100, at[1] + 100);
        // The camera meters and focuses on the tapped area.
        assertNotNull(camera.getParameters().getMeteringAreas());
        assertTrue(Shadows.shadowOf(camera).hasRequestedAutoFocus());
        Shadows.shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        assertEquals(3, module.focusManager.getFocusState());

        // The slider beside it: its top end is the camera's highest exposure compensation.
        int barTop = (int) ((overlay.getHeight() - (int) (overlay.getHeight() * 0.4f)) * 0.4);
        t = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, t, t, at[0] + 30, at[1] + barTop);
        touch(activity, MotionEvent.ACTION_UP, t, t + 50, at[0] + 30, at[1] + barTop);
        assertEquals(6, camera.getParameters().getExposureCompensation());
    }

    /** Two fingers on the preview's centre, from gap to gap px apart (one above the other) in moves. */
    static int pinch(CameraActivity activity, float from, float to, int moves) {
        CameraModule3 module = (CameraModule3) activity.getModule();
        int[] at = new int[2];
        module.renderOverlay.getLocationInWindow(at);
        float x = at[0] + module.renderOverlay.getWidth() / 2;
        float y = at[1] + module.renderOverlay.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, t, t, x, y - from / 2);
        touch(activity, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), t, t + 10, x, y - from / 2, x, y + from / 2);
        for (int i = 1; i <= moves; i++) {
            float gap = from + (to - from) * i / moves;
            touch(activity, MotionEvent.ACTION_MOVE, t, t + 10 + 100 * i / moves, x, y - gap / 2, x, y + gap / 2);
        }
        touch(activity, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), t, t + 120, x, y - to / 2, x, y + to / 2);
        touch(activity, MotionEvent.ACTION_UP, t, t + 130, x, y - to / 2);
        return module.cameraController.getCameraDevice().getCamera().getParameters().getZoom();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pinchZoomsTheCamera() {
        // The back camera zooms in 10 steps.
        Camera back = Camera.open(0);
        back.getParameters().set("zoom-supported", "true");
        back.getParameters().set("max-zoom", "10");
        back.release();
        CameraActivity activity = launch();
        // One pinch adds up: the spread reaches the top zoom, and closing the fingers goes back to none.
        assertEquals(10, pinch(activity, 120, 370, 5));
        assertEquals(0, pinch(activity, 600, 100, 2));
        // The spread, not the number of moves, sets the zoom: 240 px more apart is 9 of the 10 steps.
        assertEquals(9, pinch(activity, 360, 600, 4));
        pinch(activity, 600, 100, 2);
        assertEquals(9, pinch(activity, 360, 600, 48));
    }

    @Test
    public void compositionSwitchDrawsTheGridOverThePreview() {
        CameraActivity activity = launch();
        View frame = activity.findViewById(R.id.frame);
        Bitmap before = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(before));
        activity.findViewById(R.id.photo_pattern_switch_button).performClick();
        activity.moduleSelectionView.findViewById(R.id.camera_setting_item).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        View gridSwitch = activity.findViewById(R.id.setting_composition_switch);
        long t = SystemClock.uptimeMillis();
        gridSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        gridSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // The thumb slides across the track before the switch reports its new state.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        waitFor(() -> (Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.compositionKey));

        // The lines at a third of the width and of the height now cover the preview.
        Bitmap after = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(after));
        int x = frame.getWidth() / 3 + 1;
        int y = frame.getHeight() / 3 + 1;
        assertTrue(before.getPixel(x, frame.getHeight() / 2) != after.getPixel(x, frame.getHeight() / 2));
        assertTrue(before.getPixel(frame.getWidth() / 2, y) != after.getPixel(frame.getWidth() / 2, y));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void longPressOnThePreviewTakesAPhoto() throws Exception {
        CameraActivity activity = launch();
        CameraModule3 module = (CameraModule3) activity.getModule();
        // Lifted before the ring fills, the finger takes no photo.
        tap(activity, module.renderOverlay, 300);
        View ring = activity.findViewById(R.id.touch_tip);
        assertFalse(ring.isShown());
        Camera camera = module.cameraController.getCameraDevice().getCamera();
        Shadows.shadowOf(camera).invokeAutoFocusCallback(true, camera);
        drawFor(activity, 1000);
        assertEquals(0, photoCount(activity));
        // The focus that the press began runs its course (its result shows for 4 s).
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5000));

        int[] at = new int[2];
        module.renderOverlay.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, t, t, at[0] + 100, at[1] + 100);
        // The finger stays down: the ring fills for half a second, then the shot is taken.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        assertEquals(View.VISIBLE, ring.getVisibility());
        // The ring sees that it is full when it is drawn; this host draws nothing by itself.
        Bitmap screen = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            ring.draw(new Canvas(screen));
            return module.getThumbnailUri() != null;
        });
        // One shot: the finger stays down while the screen is redrawn, and the ring is gone.
        for (int i = 0; i < 10; i++) {
            ring.draw(new Canvas(screen));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(1, photoCount(activity));
        assertFalse(ring.isShown());
        touch(activity, MotionEvent.ACTION_UP, t, SystemClock.uptimeMillis(), at[0] + 100, at[1] + 100);

        // Once the preview is back, it takes taps again.
        camera = module.cameraController.getCameraDevice().getCamera();
        Shadows.shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        t = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, t, t, at[0] + 100, at[1] + 100);
        touch(activity, MotionEvent.ACTION_UP, t, t + 50, at[0] + 100, at[1] + 100);
        assertTrue(Shadows.shadowOf(camera).hasRequestedAutoFocus());
    }

    /** Width over height of the red shot as the view draws it now. */
    static float drawnShotShape(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int left = view.getWidth(), right = -1, top = view.getHeight(), bottom = -1;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                int pixel = drawn.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return (right - left + 1) / (float) (bottom - top + 1);
    }

    @Test
    public void lastShotIsReviewedTurnedAndDeleted() {
        CameraActivity activity = launch();
        CameraModule3 module = (CameraModule3) activity.getModule();
        // The settings' photo direction for the back camera: the next shot comes back for review.
        activity.findViewById(R.id.photo_pattern_switch_button).performClick();
        activity.moduleSelectionView.findViewById(R.id.camera_setting_item).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        activity.findViewById(R.id.setting_preview_direction).performClick();
        activity.findViewById(R.id.photo_mode_item_back).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.shutter_button).performClick();
        waitFor(() -> activity.findViewById(R.id.flip_90) != null && activity.findViewById(R.id.flip_90).isShown());
        Uri photo = module.getThumbnailUri();
        View shot = activity.findViewById(R.id.photo_view);
        assertTrue(drawnShotShape(shot) > 1);

        // Turned a quarter, the wide shot stands upright.
        activity.findViewById(R.id.flip_90).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        drawnShotShape(shot);
        assertTrue(drawnShotShape(shot) < 1);

        // Deleted: the panel closes, the shutter is back and the picture left the media store.
        activity.findViewById(R.id.photo_back_button).performClick();
        assertFalse(shot.isShown());
        assertTrue(activity.findViewById(R.id.shutter_button).isShown());
        try (android.database.Cursor rows = activity.getContentResolver().query(photo, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void withoutAFlashTheButtonHidesAndTheFlashStaysOff() {
        CameraActivity activity = launch();
        CameraModule3 module = (CameraModule3) activity.getModule();
        View flash = activity.findViewById(R.id.current_flash);
        waitFor(() -> flash.getVisibility() == View.GONE);
        assertEquals("off", module.cameraController.getCameraDevice().getCamera().getParameters().getFlashMode());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void selfTimerCyclesAndShootsAfterDelay() throws Exception {
        CameraActivity activity = launch();
        CameraModule3 module = (CameraModule3) activity.getModule();
        // A finger's press on the timer sets it, as a click does, and takes no photo.
        tap(activity, activity.findViewById(R.id.camera_delay), 300);
        assertEquals(3, com.tencent.common.FilterRecordPrefs.getInstance().getInt("delay", 0));
        drawFor(activity, 1000);
        assertEquals(0, photoCount(activity));
        tap(activity, activity.findViewById(R.id.shutter_button), 120);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        assertEquals(null, module.getThumbnailUri());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        waitFor(() -> module.getThumbnailUri() != null);
        // The controls that the countdown turned off take touches again.
        assertTrue(activity.findViewById(R.id.shutter_button).isEnabled());
    }
}
