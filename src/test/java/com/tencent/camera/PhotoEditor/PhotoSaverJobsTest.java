package com.tencent.camera.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.tencent.PhotoEditor.PhotoSaver;
import com.tencent.camera.PhotoEditor.actions.Crop11Action;
import com.tencent.qqcamera.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The older saver screen, opened as the tools hub opens it with a picked photo. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSaverJobsTest {

    @BeforeClass
    public static void plainMediaStore() {
        PhotoEditorJobsTest.plainMediaStore();
    }

    @AfterClass
    public static void defaultMediaStore() {
        PhotoEditorJobsTest.defaultMediaStore();
    }

    static void await(PhotoSaver saver, BooleanSupplier check) throws Exception {
        PhotoRenderer renderer = ((PhotoView) saver.findViewById(R.id.photo_view)).renderer;
        for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            renderer.onDrawFrame(null);
            Thread.sleep(2);
        }
        assertTrue(check.getAsBoolean());
    }

    static PhotoSaver open() throws Exception {
        return open(PhotoEditorJobsTest.photo(RuntimeEnvironment.getApplication(), 60, 40));
    }

    static PhotoSaver open(Uri photo) throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, PhotoSaver.class).setData(photo);
        PhotoSaver saver = Robolectric.buildActivity(PhotoSaver.class, intent).setup().get();
        PhotoRenderer renderer = ((PhotoView) saver.findViewById(R.id.photo_view)).renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 640);
        await(saver, () -> ((PhotoView) saver.findViewById(R.id.photo_view)).getImage() != null);
        return saver;
    }

    /** A photo in four colours: red, green above; blue, yellow below. */
    static Uri fourColours(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, y < height / 2 ? (x < width / 2 ? Color.RED : Color.GREEN) : (x < width / 2 ? Color.BLUE : Color.YELLOW));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "four.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** The saved picture keeps the four colours, each in its corner. */
    static void assertFourColours(Bitmap jpeg) {
        int w = jpeg.getWidth() - 1;
        int h = jpeg.getHeight() - 1;
        int[] corners = { jpeg.getPixel(2, 2), jpeg.getPixel(w - 2, 2), jpeg.getPixel(2, h - 2), jpeg.getPixel(w - 2, h - 2) };
        int[] colours = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
        for (int i = 0; i < 4; i++) {
            for (int shift = 0; shift < 24; shift += 8) {
                assertEquals(Integer.toHexString(corners[i]), colours[i] >> shift & 0xff, corners[i] >> shift & 0xff, 40);
            }
        }
    }

    static void settle(PhotoSaver saver) throws Exception {
        final int[] steps = { 0 };
        await(saver, () -> ++steps[0] > 60);
    }

    /** A finger's tap at the view's place on the screen: down, and up 120 ms later. */
    static void tap(PhotoSaver saver, View view) throws Exception {
        drag(saver, view, 0);
    }

    /**
     * A finger's drag dx sideways on the view (a tap when dx is 0); a swiped strip scrolls on as the
     * screen is drawn frame by frame.
     */
    static void drag(PhotoSaver saver, View view, int dx) throws Exception {
        touch(saver, view, dx);
        for (int i = 0; dx != 0 && i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen(saver, null);
        }
        settle(saver);
    }

    /** A finger put on the view's centre, moved dx sideways over 120 ms and lifted. */
    static void touch(Activity activity, View view, int dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12));
            int action = i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * i / 10f, y, 0));
        }
    }

    /** Draws the screen, and writes it to target/name when a name is given. */
    static void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        if (name != null) {
            try (FileOutputStream out = new FileOutputStream("target/" + name)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Opens a page of the effects bar from its menu item; returns its actions. */
    static ViewGroup openPage(PhotoSaver saver, int menuItem) throws Exception {
        tap(saver, saver.findViewById(menuItem));
        ViewGroup page = (ViewGroup) ((ViewGroup) saver.findViewById(R.id.effects_bar_actions)).getChildAt(0);
        ViewGroup actions = (ViewGroup) page.getChildAt(0);
        return actions instanceof HorizontalScrollView ? (ViewGroup) actions.getChildAt(0) : actions;
    }

    static View tapAction(PhotoSaver saver, int menuItem, int index) throws Exception {
        View action = openPage(saver, menuItem).getChildAt(index);
        tap(saver, action);
        return action;
    }

    /** Saves, and returns the picture written. */
    static Bitmap save(PhotoSaver saver) throws Exception {
        tap(saver, saver.findViewById(R.id.save));
        await(saver, saver::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(saver).getResultCode());
        assertNotNull(shadowOf(saver).getResultIntent().getData());
        return BitmapFactory.decodeFile(PhotoEditorJobsTest.insertedFile(saver));
    }

    @Test
    public void savesThePickedPhotoAsANewPictureWhoseUriIsTheResult() throws Exception {
        Bitmap jpeg = save(open());
        assertEquals(60, jpeg.getWidth());
        assertEquals(40, jpeg.getHeight());
    }

    @Test
    public void aBitmapSavedAsJpegWithAPlaceIsWritten() {
        Bitmap red = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File saved = new com.tencent.common.ImageUtil(RuntimeEnvironment.getApplication())
                .saveBitmap(red, null, "placed", Bitmap.CompressFormat.JPEG, "22.52,113.9");
        assertNotNull(saved);
        assertEquals(6, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aLaterVisitToTheCropPageCutsOnlyWhenARatioIsChosen() throws Exception {
        // Width and height, the square's side, and the width of 16:9 (height over width) cut from
        // the square (40.5 and 56.25).
        for (int[] size : new int[][] { { 120, 72, 72, 40 }, { 100, 120, 100, 56 } }) {
            for (boolean ratio : new boolean[] { false, true }) {
                PhotoSaver saver = open(fourColours(size[0], size[1]));
                assertTrue(tapAction(saver, R.id.photoedit_type_clipping, 2) instanceof Crop11Action);
                openPage(saver, R.id.photoedit_type_rotate);
                ViewGroup ratios = openPage(saver, R.id.photoedit_type_clipping);
                if (ratio) {
                    drag(saver, (View) ratios.getParent(), -300);
                    tap(saver, ratios.getChildAt(10));
                }
                screen(saver, "crop-again-" + size[0] + "-" + ratio + ".png");
                Bitmap jpeg = save(saver);
                assertEquals(ratio ? size[3] : size[2], jpeg.getWidth(), 1);
                assertEquals(size[2], jpeg.getHeight());
                assertFourColours(jpeg);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRatioChosenAfterAnotherOnTheCropPageReplacesIt() throws Exception {
        for (boolean squareFirst : new boolean[] { true, false }) {
            PhotoSaver saver = open(fourColours(60, 40));
            ViewGroup ratios = openPage(saver, R.id.photoedit_type_clipping);
            // 1:1 is the strip's third; 16:9, its last, shows once the strip is swiped left.
            if (squareFirst) {
                tap(saver, ratios.getChildAt(2));
                drag(saver, (View) ratios.getParent(), -300);
                tap(saver, ratios.getChildAt(10));
            } else {
                drag(saver, (View) ratios.getParent(), -300);
                tap(saver, ratios.getChildAt(10));
                drag(saver, (View) ratios.getParent(), 300);
                tap(saver, ratios.getChildAt(2));
            }
            screen(saver, "crop-page-" + squareFirst + ".png");
            Bitmap jpeg = save(saver);
            // The last ratio's picture: 16:9 (taken as height over width) is 23x40, 1:1 40x40.
            assertEquals(squareFirst ? 23 : 40, jpeg.getWidth());
            assertEquals(40, jpeg.getHeight());
            assertFourColours(jpeg);
        }
    }

    @Test
    public void rotatesByTheDialAndTheSaveFinishes() throws Exception {
        PhotoSaver saver = open();
        tapAction(saver, R.id.photoedit_type_rotate, 0);
        GlState shown = ((PhotoView) saver.findViewById(R.id.photo_view)).renderer.glHandle;
        RectF placed = new RectF(shown.displayRect);
        View dial = saver.findViewById(R.id.fullscreen_effect_tool);
        float cx = dial.getWidth() / 2f;
        float cy = dial.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx + 100, cy, 0));
        for (int degrees = 10; degrees <= 90; degrees += 10) {
            double angle = Math.toRadians(degrees);
            dial.dispatchTouchEvent(MotionEvent.obtain(now, now + degrees, MotionEvent.ACTION_MOVE,
                    cx + (float) (100 * Math.cos(angle)), cy + (float) (100 * Math.sin(angle)), 0));
        }
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, cx, cy + 100, 0));
        settle(saver);
        // The photo is shown turned by the quarter the dial snapped to, in its place and size.
        assertEquals(90, shown.rotation, 0);
        assertEquals(placed, shown.displayRect);
        Bitmap jpeg = save(saver);
        assertEquals(40, jpeg.getWidth());
        assertEquals(60, jpeg.getHeight());
    }

    @Test
    public void flipsByItsDial() throws Exception {
        PhotoSaver saver = open();
        tapAction(saver, R.id.photoedit_type_rotate, 1);
        GlState shown = ((PhotoView) saver.findViewById(R.id.photo_view)).renderer.glHandle;
        RectF placed = new RectF(shown.displayRect);
        View dial = saver.findViewById(R.id.fullscreen_effect_tool);
        float y = dial.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 20; x <= 10 + dial.getWidth() / 2; x += 10) {
            dial.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10 + dial.getWidth() / 2, y, 0));
        settle(saver);
        // The photo is shown turned over left to right, in its place and size.
        assertEquals(180, shown.flipX, 0);
        assertEquals(placed, shown.displayRect);
        Bitmap jpeg = save(saver);
        assertEquals(60, jpeg.getWidth());
        // The photo's red grows from left to right: mirrored, the left edge is the red one.
        assertTrue((jpeg.getPixel(2, 20) >> 16 & 0xff) > 150);
    }

    @Test
    public void framesThePhoto() throws Exception {
        PhotoSaver saver = open();
        tapAction(saver, R.id.photoedit_type_frame, 1);
        Bitmap jpeg = save(saver);
        // The frame's art stretches around the photo.
        assertTrue(jpeg.getWidth() > 60);
        assertTrue(jpeg.getHeight() > 40);
    }

    @Test
    public void autoEffectsRunThroughTheFilterEngine() throws Exception {
        PhotoSaver saver = open(fourColours(60, 40));
        ViewGroup actions = openPage(saver, R.id.photoedit_type_auto);
        for (int i = 1; i < 5; i++) {
            tap(saver, actions.getChildAt(i));
            assertTrue(actions.getChildAt(i).isSelected());
        }
        Bitmap jpeg = save(saver);
        assertEquals(60, jpeg.getWidth());
        assertFourColours(jpeg);
    }
}
