package com.tencent.playpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.data.MediaStoreProvider;
import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleActivityTest {
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private File dir;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // free space on the storage, which saving checks before it writes
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out");
        dir.mkdirs();
        PuzzleActivity.selectedCell = 0;
    }

    private Uri photo(int i, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(COLORS[i]);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + "_" + w + "x" + h + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    private PuzzleActivity start(boolean puzzle, Uri... uris) {
        StringBuilder joined = new StringBuilder();
        for (Uri u : uris) {
            joined.append(joined.length() == 0 ? "" : "#").append(u);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class)
                .putExtra("puzzle_type", puzzle)
                .putExtra("bundle_key_image4_uri", joined.toString())
                .putExtra("puzzle_save_path", dir.getPath());
        return Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (worker threads and timers post to it). */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    /** Clicks save and returns the JPEG that the activity handed back as its result. */
    private Bitmap save(PuzzleActivity activity) throws Exception {
        activity.saveButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.getResultIntent() != null);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Uri uri = shadow.getResultIntent().getData();
        assertNotNull(uri);
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        try (Cursor row = activity.getContentResolver().query(uri, new String[] {"_data"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(files[0].getPath(), row.getString(0));
        }
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        files[0].delete();
        return saved;
    }

    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void collageOfTwoThreeAndFourPhotosInTheChosenFrameIsSaved612Square() throws Exception {
        // frame index chosen per count, and a point inside each cell of that frame (612 px output)
        int[] frames = {1, 2, 1};
        int[][][] points = {
                {{306, 150}, {306, 460}},
                {{100, 306}, {306, 306}, {510, 306}},
                {{306, 150}, {100, 460}, {306, 460}, {510, 460}}};
        for (int n = 2; n <= 4; n++) {
            Uri[] uris = new Uri[n];
            for (int i = 0; i < n; i++) {
                uris[i] = photo(i, 40, 30);
            }
            PuzzleActivity activity = start(true, uris);
            LinearLayout strip = activity.findViewById(R.id.puzzle_thumbnail_container);
            assertEquals(new int[] {2, 3, 6}[n - 2], strip.getChildCount());
            tap(strip.getChildAt(frames[n - 2]));
            Thread.sleep(1000); // the 300 ms frame transition runs on a timer; saving waits for it
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap out = save(activity);
            assertEquals(612, out.getWidth());
            assertEquals(612, out.getHeight());
            for (int i = 0; i < n; i++) {
                assertNear(COLORS[i], out.getPixel(points[n - 2][i][0], points[n - 2][i][1]));
            }
        }
    }

    @Test
    public void stitchStacksThePhotosAt612WideWithPaddingAndGaps() throws Exception {
        PuzzleActivity activity = start(false, photo(0, 49, 25), photo(1, 49, 49));
        int gap = activity.pinjieLayout.cellGap;
        // each photo is scaled to 612 - 2 * 12 = 588 px wide: 25 -> 300 and 49 -> 588 px high
        Bitmap out = save(activity);
        assertEquals(612, out.getWidth());
        assertEquals(12 + 300 + gap + 588 + 12, out.getHeight());
        assertNear(COLORS[0], out.getPixel(306, 12 + 150));
        assertNear(COLORS[1], out.getPixel(306, 12 + 300 + gap + 294));
    }

    @Test
    public void stitchTakesAPhotoWhoseFileNameHasASpace() throws Exception {
        File spaced = new File(RuntimeEnvironment.getApplication().getCacheDir(), "my photo.png");
        assertTrue(new File(photo(0, 49, 25).getPath()).renameTo(spaced));
        PuzzleActivity activity = start(false, Uri.fromFile(spaced), photo(1, 49, 49));
        assertNear(COLORS[0], save(activity).getPixel(306, 12 + 150));
    }

    @Test
    public void saveThatCannotRunNowGivesTheButtonBack() throws Exception {
        PuzzleActivity activity = start(true, photo(0, 40, 40), photo(1, 40, 40));
        LinearLayout strip = activity.findViewById(R.id.puzzle_thumbnail_container);
        tap(strip.getChildAt(1));
        tap(activity.saveButton); // during the 300 ms frame transition
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.saveButton.isEnabled());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 10, 10);
        tap(activity.saveButton);
        String noSpace = activity.getString(R.string.no_enough_sdcard_space);
        await(() -> noSpace.equals(ShadowToast.getTextOfLatestToast()) && activity.saveButton.isEnabled());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        tap(activity.saveButton);
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
    }

    @Test
    public void photoOfASelectedCellIsSwappedThroughTheGalleryPicker() throws Exception {
        PuzzleActivity activity = start(true, photo(0, 40, 40), photo(1, 40, 40));
        tap(activity.getCellView(2));
        assertEquals(2, activity.getSelectedCell());
        activity.findViewById(R.id.change_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Gallery.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(1, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo(2, 40, 30)));
        Bitmap out = save(activity);
        assertNear(COLORS[0], out.getPixel(150, 306));
        assertNear(COLORS[2], out.getPixel(460, 306));
    }

    @Test
    public void longPressDragsAPhotoOntoAnotherCell() throws Exception {
        PuzzleActivity activity = start(true, photo(0, 40, 40), photo(1, 40, 40));
        View cell1 = activity.getCellView(1);
        int dx = activity.getCellRect(2).centerX() - activity.getCellRect(1).left;
        long t = SystemClock.uptimeMillis();
        cell1.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell1.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, dx, 20, 0));
        cell1.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, dx, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getSelectedCell());
        Bitmap out = save(activity);
        assertNear(COLORS[1], out.getPixel(150, 306));
        assertNear(COLORS[0], out.getPixel(460, 306));
    }

    @Test
    public void mediaEjectShowsTheStorageErrorWhoseCancelClosesTheScreen() throws Exception {
        PuzzleActivity activity = start(true, photo(0, 40, 40), photo(1, 40, 40));
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.noStorageDialog.isShowing());
        activity.noStorageDialog.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
