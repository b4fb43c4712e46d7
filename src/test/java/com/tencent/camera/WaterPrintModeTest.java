package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;


/** Watermark mode, from the mode chooser: each kind of mark over the reviewed shot, its text edited. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class WaterPrintModeTest {

    @Before
    public void setUp() throws Exception {
        // The marks, their texts and the location source's last fix would outlive a test.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.tencent.common.FilterRecordPrefs.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.tencent.camera.WaterPrint.LocationProvider.class,
                "instance", new com.tencent.camera.WaterPrint.LocationProvider());
        org.robolectric.util.ReflectionHelpers.setField(com.tencent.map.lbsapi.api.SOSOMapLBSApi.getInstance(), "latest", null);
        new CameraActivityTest().addBackCamera();
        com.tencent.camera.res.WatermarkResourcesTest.newSources(com.tencent.camera.res.ResourceManager.WEATHER);
    }

    static WaterPrintMode openWatermarks(CameraActivity activity) {
        CameraActivityTest.tap(activity, activity.findViewById(R.id.photo_pattern_switch_button), 120);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // it slides in
        CameraActivityTest.tap(activity, activity.moduleSelectionView.findViewById(R.id.camera_secondary_item), 120);
        WaterPrintMode mode = (WaterPrintMode) activity.getModule();
        CameraActivityTest.waitFor(() -> mode.canStartCapture() && Shadows.shadowOf(
                mode.cameraController.getCameraDevice().getCamera()).isPreviewing());
        return mode;
    }

    /** The shot as the review shows it, its mark drawn as the saver draws it. */
    static Bitmap reviewedShot(CameraActivity activity) {
        activity.findViewById(R.id.shutter_button).performClick();
        CameraActivityTest.waitFor(() -> activity.findViewById(R.id.picture_preview_save) != null
                && activity.findViewById(R.id.picture_preview_save).isShown());
        android.graphics.drawable.Drawable shot = ((android.widget.ImageView) activity.findViewById(R.id.picture_preview_image)).getDrawable();
        return ((android.graphics.drawable.BitmapDrawable) shot).getBitmap();
    }

    @Test
    public void eachKindOfMarkIsDrawnOverItsShot() {
        CameraActivity activity = CameraActivityTest.launch();
        openWatermarks(activity);
        android.support.v4.view.DirectionalViewPager pager =
                (android.support.v4.view.DirectionalViewPager) activity.findViewById(R.id.viewPager);
        java.util.List<Bitmap> shots = new java.util.ArrayList<>();
        // Text, weather, air quality, altitude, date-time, time, lunar date.
        for (int kind = 0; kind < 7; kind++) {
            pager.setCurrentItem(kind);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(kind, com.tencent.camera.WaterPrint.LocationProvider.getInstance().getCurrentIndex());
            Bitmap shot = reviewedShot(activity);
            // Each kind lays out a mark of its own.
            for (Bitmap other : shots) {
                assertTrue(!shot.sameAs(other));
            }
            shots.add(shot);
            activity.findViewById(R.id.picture_preview_cancel).performClick();
            WaterPrintMode mode = (WaterPrintMode) activity.getModule();
            CameraActivityTest.waitFor(mode::canStartCapture);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void watermarkShotIsReviewedAndSavedWithTheMarkThatTurnsSideways() throws Exception {
        CameraActivity activity = CameraActivityTest.launch();
        turn(activity, 0); // upright
        WaterPrintMode mode = openWatermarks(activity);
        // The mark turns for a phone held about sideways, and is upright again near upright.
        turn(activity, 265);
        assertEquals("300x340", drawnTextMark(activity).width() + "x" + drawnTextMark(activity).height());
        turn(activity, 10);
        assertEquals("340x300", drawnTextMark(activity).width() + "x" + drawnTextMark(activity).height());
        // A shot of the preview's size (the size of the mark that the preview draws) held sideways
        // and a full size one held upright, each reviewed on the drawn screen and saved by finger.
        for (int[] size : new int[][] {{720, 960, 265}, {1944, 2592, 0}}) {
            turn(activity, size[2]);
            CameraActivityTest.JpegCamera.width = size[0];
            CameraActivityTest.JpegCamera.height = size[1];
            android.net.Uri last = mode.getThumbnailUri();
            CameraActivityTest.tap(activity, activity.findViewById(R.id.shutter_button), 120);
            CameraActivityTest.waitFor(() -> activity.findViewById(R.id.picture_preview_save).isShown());
            android.graphics.Rect shown = drawnTextMark(activity);
            // The review opens at the phone's angle; turned, Retake's word runs across the bar and fits it.
            android.widget.TextView retake = (android.widget.TextView) activity.findViewById(R.id.picture_preview_cancel);
            assertEquals(size[2] != 0, retake.getRotation() % 180 != 0);
            assertTrue(retake.getLayout().getLineWidth(0) < (size[2] == 0 ? retake.getWidth() : retake.getHeight()));
            android.graphics.Rect save = new android.graphics.Rect();
            activity.findViewById(R.id.picture_preview_save).getGlobalVisibleRect(save);
            CameraActivityTest.tapAt(activity, save.exactCenterX(), save.exactCenterY(), 120);
            CameraActivityTest.waitFor(() -> mode.getThumbnailUri() != null && !mode.getThumbnailUri().equals(last));
            // The red shot keeps its upper left; the light text mark starts from half its height
            // (the layout's scale), its box as large as the texts drawn in the saver's units.
            Bitmap saved = android.graphics.BitmapFactory.decodeStream(
                    activity.getContentResolver().openInputStream(mode.getThumbnailUri()));
            assertTrue(android.graphics.Color.green(saved.getPixel(0, 0)) < 50);
            assertTrue(android.graphics.Color.green(saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 52 / 100)) > 200);
            assertTrue(android.graphics.Color.green(saved.getPixel(saved.getWidth() * 80 / 100, saved.getHeight() * 75 / 100)) > 200);
            // The review showed the mark where and as large as it is stored: the picture fills the
            // screen's width, 160 px down.
            android.graphics.Rect stored = box(saved, pixel -> android.graphics.Color.green(pixel) > 200);
            int[] reviewed = {shown.left, shown.top - 160, shown.right, shown.bottom - 160};
            int[] kept = {stored.left, stored.top, stored.right, stored.bottom};
            for (int i = 0; i < 4; i++) {
                assertEquals(kept[i], reviewed[i] * saved.getWidth() / 720f, 2);
            }
            CameraActivityTest.waitFor(mode::canStartCapture);
        }
    }

    @Test
    public void markKeptFromAnUprightRenderLivesThroughATurnedOne() {
        CameraActivity activity = CameraActivityTest.launch();
        com.tencent.camera.WaterPrint.ui.AbstractWatermark mark = openWatermarks(activity).getCurrentWaterPrint();
        // The float of the print layout keeps the upright mark while the view renders it turned.
        Bitmap upright = mark.render(activity, 720, 960, true, 0, false);
        mark.render(activity, 720, 960, true, 90, false);
        assertTrue(!upright.isRecycled());
    }

    @Test
    public void editedTextIsStoredAndDrawnInTheMark() {
        CameraActivity activity = CameraActivityTest.launch();
        WaterPrintMode mode = openWatermarks(activity);
        Bitmap before = reviewedShot(activity);
        activity.findViewById(R.id.picture_preview_cancel).performClick();
        CameraActivityTest.waitFor(mode::canStartCapture);
        // A tap on the mark's text (WaterPrintGestureListener) opens the texts; "custom" opens the editor.
        mode.onEditClick(mode.getCurrentWaterPrint());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        activity.findViewById(R.id.camera_water_custom).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        ((android.widget.EditText) activity.findViewById(R.id.camera_water_textView)).setText("Hello");
        activity.findViewById(R.id.camera_water_ok).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("Hello", com.tencent.common.FilterRecordPrefs.getInstance().getString(
                com.tencent.camera.WaterPrint.LocationProvider.getInstance().getPrintTypeName(0), ""));
        Bitmap after = reviewedShot(activity);
        assertTrue(!before.sameAs(after));
    }

    private static android.location.Address place(String name, double latitude) {
        android.location.Address address = new android.location.Address(java.util.Locale.CHINA);
        address.setCountryName("China");
        address.setLocality("Shenzhen");
        address.setFeatureName(name);
        address.setLatitude(latitude);
        address.setLongitude(113.9);
        return address;
    }

    /** The host's GPS, switched on before the screen starts. */
    private static android.location.LocationManager gps() {
        android.location.LocationManager host = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(host).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        return host;
    }

    /** A fix with two places near it. */
    private static void fixNearTwoPlaces(android.location.LocationManager host) {
        // The location source names the places near the fix with the host's geocoder.
        Shadows.shadowOf((android.location.Geocoder) org.robolectric.util.ReflectionHelpers.getField(
                com.tencent.map.lbsapi.api.SOSOMapLBSApi.getInstance(), "geocoder")).setFromLocation(
                java.util.Arrays.asList(place("Nanshan Library", 22.53), place("Shenzhen Bay Park", 22.51)));
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.52);
        fix.setLongitude(113.9);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(host).simulateLocation(fix);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placeNearTheFixIsPickedForTheMark() {
        android.location.LocationManager host = gps();
        CameraActivity activity = CameraActivityTest.launch();
        WaterPrintMode mode = openWatermarks(activity);
        fixNearTwoPlaces(host);
        assertEquals("Nanshan Library", mode.getCurrentWaterPrint().getLocationName());
        // A tap on the mark's place (WaterPrintGestureListener) opens the places; the second is picked.
        mode.onDeleteClick(mode.getCurrentWaterPrint());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        android.widget.ListView places = (android.widget.ListView) activity.findViewById(R.id.location_list);
        assertEquals(2, places.getCount());
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("Shenzhen Bay Park", mode.getCurrentWaterPrint().getLocationName());
    }

    @Test
    public void backFromASearchShowsThePlacesAgain() {
        android.location.LocationManager host = gps();
        CameraActivity activity = CameraActivityTest.launch();
        WaterPrintMode mode = openWatermarks(activity);
        fixNearTwoPlaces(host);
        mode.onDeleteClick(mode.getCurrentWaterPrint());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        LocationView places = activity.locationView;
        java.util.List<Object> shown = new java.util.ArrayList<Object>(places.displayList);
        places.searchEdit.requestFocus();
        places.searchEdit.setText("Bay");
        assertEquals(java.util.Arrays.asList("Bay", "Shenzhen Bay Park"), places.displayList);
        places.dispatchKeyEventPreIme(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(shown, places.displayList);
    }

    /** Where the text mark (its light placeholder) shows on the drawn screen. */
    private static android.graphics.Rect drawnTextMark(CameraActivity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        return box(screen, pixel -> pixel == 0xFFFAF6E6);
    }

    /** The box around the picture's pixels that are in. */
    private static android.graphics.Rect box(Bitmap picture, java.util.function.IntPredicate in) {
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        android.graphics.Rect mark = new android.graphics.Rect(picture.getWidth(), picture.getHeight(), 0, 0);
        for (int i = 0; i < pixels.length; i++) {
            if (in.test(pixels[i])) {
                int x = i % picture.getWidth(), y = i / picture.getWidth();
                mark.set(Math.min(mark.left, x), Math.min(mark.top, y), Math.max(mark.right, x + 1), Math.max(mark.bottom, y + 1));
            }
        }
        return mark;
    }

    /** A finger on x,y (window coordinates) for 120 ms. */
    private static void tapAt(CameraActivity activity, float x, float y) {
        CameraActivityTest.tapAt(activity, x, y, 120);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The orientation listener reports the phone's turn; the marks turn with it. */
    private static void turn(CameraActivity activity, int orientation) {
        activity.getOrientationListener().onOrientationChanged(orientation);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void markWithThePickedPlaceShowsWholeAndReopensTheList() {
        android.location.LocationManager host = gps();
        CameraActivity activity = CameraActivityTest.launch();
        turn(activity, 0); // upright
        WaterPrintMode mode = openWatermarks(activity);
        fixNearTwoPlaces(host);
        // The mark shows whole on the 720 x 960 preview: upright, after a pick and turned.
        android.graphics.Rect mark = drawnTextMark(activity);
        assertEquals("340x300", mark.width() + "x" + mark.height());
        // The place is drawn at the mark's top right; a finger there opens the list, a finger on
        // the second place picks it.
        tapAt(activity, mark.right - 60, mark.top + 40);
        android.widget.ListView places = (android.widget.ListView) activity.findViewById(R.id.location_list);
        CameraActivityTest.tap(activity, places.getChildAt(1), 120);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("Shenzhen Bay Park", mode.getCurrentWaterPrint().getLocationName());
        assertEquals(null, activity.locationView);
        assertEquals(mark, drawnTextMark(activity));
        turn(activity, 270);
        android.graphics.Rect turned = drawnTextMark(activity);
        assertEquals("300x340", turned.width() + "x" + turned.height());
        turn(activity, 0);
        tapAt(activity, mark.right - 60, mark.top + 40);
        assertTrue(activity.locationView.isShown());
    }

    @Test
    public void refreshOfAnEmptyPlaceListEndsEachTime() throws Exception {
        CameraActivity activity = CameraActivityTest.launch();
        WaterPrintMode mode = openWatermarks(activity);
        mode.onDeleteClick(mode.getCurrentWaterPrint());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        LocationView places = activity.locationView;
        android.view.View refresh = places.actionBar.findViewById(R.id.location_refresh);
        int[] at = new int[2];
        refresh.getLocationInWindow(at);
        // The crash handler ends the process on an error of another thread: here it is kept.
        java.util.List<Throwable> errors = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
        try {
            for (int i = 0; i < 2; i++) {
                long down = android.os.SystemClock.uptimeMillis();
                float x = at[0] + refresh.getWidth() / 2f, y = at[1] + refresh.getHeight() / 2f;
                CameraActivityTest.touch(activity, android.view.MotionEvent.ACTION_DOWN, down, down, x, y);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(120));
                CameraActivityTest.touch(activity, android.view.MotionEvent.ACTION_UP, down, down + 120, x, y);
                // The spinner asks for a frame at each frame, so the looper never idles while it
                // shows: it runs a task at a time until the refresh starts, then until it ends,
                // at the latest when the place timer's five seconds have run out.
                runUntil(() -> places.refreshing);
                long started = System.nanoTime();
                runUntil(() -> !places.refreshing);
                // With no answer the spinner stays for the timer's whole timeout, not one tick.
                assertTrue(System.nanoTime() - started > 4000000000L);
                assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
                assertEquals(android.view.View.VISIBLE, places.emptyView.getVisibility());
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        assertEquals(java.util.Collections.emptyList(), errors);
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
