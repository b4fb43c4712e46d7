package com.tencent.camera.PhotoEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.tencent.camera.PhotoSettings;
import com.tencent.qqcamera.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** The editor's jobs, opened as the gallery and the camera open it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorJobsTest {

    /**
     * The editor's save inserts the file's path ("_data") as the media store of the Android
     * versions it was written for allows; Robolectric's own media provider refuses that column.
     */
    @BeforeClass
    public static void plainMediaStore() {
        System.setProperty("robolectric.installFakeMediaProvider", "false");
    }

    @AfterClass
    public static void defaultMediaStore() {
        System.clearProperty("robolectric.installFakeMediaProvider");
    }

    static Uri photo(Context context, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, 0xff000000 | (x * 4) << 16 | (y * 4) << 8 | 0x80);
            }
        }
        File file = new File(context.getExternalFilesDir(null), "in.jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Runs the main looper and the GL side (as the host's GL thread would) until the check holds. */
    static void await(PhotoEditor editor, Callable<Boolean> check) throws Exception {
        PhotoRenderer renderer = editor.photoView.renderer;
        if (renderer.glHandle == null) {
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, 480, 640);
        }
        for (int i = 0; i < 1000 && !check.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            renderer.onDrawFrame(null);
            if (renderer.pendingRunnables.isEmpty()) {
                Thread.sleep(5);
            }
        }
        assertTrue(check.call());
    }

    /** Lets the editor finish what a tap started: animations, renders and the processor's tasks. */
    static void settle(PhotoEditor editor) throws Exception {
        final int[] steps = { 0 };
        await(editor, () -> ++steps[0] > 60 && !editor.isLocked() && editor.photoView.renderer.pendingRunnables.isEmpty());
    }

    static void tap(PhotoEditor editor, View view) throws Exception {
        assertTrue(view.performClick());
        settle(editor);
    }

    /** A finger's tap at the view's place on the screen. */
    static void touch(PhotoEditor editor, View view) throws Exception {
        PhotoSaverJobsTest.touch(editor, view, 0);
        settle(editor);
    }

    static void touch(PhotoEditor editor, int id) throws Exception {
        touch(editor, editor.findViewById(id));
    }

    static void tap(PhotoEditor editor, int id) throws Exception {
        tap(editor, editor.findViewById(id));
    }

    /** The file of the last row the code inserted in the media store. */
    static String insertedFile(Context context) {
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(context.getContentResolver()).getInsertStatements();
        ContentValues row = rows.get(rows.size() - 1).getContentValues();
        assertEquals("image/jpeg", row.getAsString("mime_type"));
        return row.getAsString("_data");
    }

    static PhotoEditor open(Intent intent) throws Exception {
        // The spinner shown while the editor works asks for frame after frame: frames come only
        // as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        ActivityController<PhotoEditor> controller = Robolectric.buildActivity(PhotoEditor.class, intent).setup();
        final PhotoEditor editor = controller.get();
        await(editor, () -> editor.isResumed && !editor.isLocked());
        return editor;
    }

    @Test
    public void opensAPhotoFromTheGallerysUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("android.photoeditor").setClass(context, PhotoEditor.class)
                .putExtra("uri", photo(context, 60, 40));
        PhotoEditor editor = open(intent);
        assertEquals(60, editor.photoView.getImage().width());
        assertEquals(40, editor.photoView.getImage().height());
        // With neither a uri nor the camera's bytes there is no photo: the editor closes.
        PhotoEditor none = Robolectric.buildActivity(PhotoEditor.class, new Intent("android.photoeditor")
                .setClass(context, PhotoEditor.class)).setup().get();
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    /** The corners of the picture shown: top left, top right, bottom left, bottom right. */
    static int[] corners(PhotoEditor editor) {
        EditImage image = editor.photoView.getImage();
        int w = image.width() - 1;
        int h = image.height() - 1;
        return new int[] { pixel(editor, 0, 0), pixel(editor, w, 0), pixel(editor, 0, h), pixel(editor, w, h) };
    }

    @Test
    public void turnsAndFlipsByItsButtonsThenUndoesRedoesAndSavesAJpegWhoseUriIsTheResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int r = Color.RED, g = Color.GREEN, b = Color.BLUE, y = Color.YELLOW;
        for (int[] size : new int[][] { { 120, 72 }, { 100, 120 } }) {
            PhotoEditor editor = open(new Intent("android.photoeditor").setClass(context, PhotoEditor.class)
                    .putExtra("uri", PhotoSaverJobsTest.fourColours(size[0], size[1])));
            touch(editor, R.id.photoedit_type_rotate);
            // Apply without a choice changes nothing.
            touch(editor, R.id.second_right_btn);
            assertArrayEquals(new int[] { r, g, b, y }, corners(editor));
            ViewGroup bar = (ViewGroup) editor.findViewById(R.id.photoeditor_effects_flip);
            // Turn right, left twice, flip horizontal, flip vertical: each a quarter or a mirror.
            int[] buttons = { 1, 0, 0, 2, 3 };
            int[][] shown = { { b, r, y, g }, { r, g, b, y }, { g, y, r, b }, { y, g, b, r }, { b, r, y, g } };
            for (int i = 0; i < buttons.length; i++) {
                touch(editor, bar.getChildAt(buttons[i]));
                assertArrayEquals(shown[i], corners(editor));
            }
            PhotoSaverJobsTest.screen(editor, "rotate-bar-" + size[0] + ".png");
            touch(editor, R.id.second_right_btn);
            assertEquals(size[1], editor.photoView.getImage().width());
            PhotoSaverJobsTest.screen(editor, "editor-undo-redo-" + size[0] + ".png");
            touch(editor, R.id.topbar_back);
            assertArrayEquals(new int[] { r, g, b, y }, corners(editor));
            assertTrue(editor.findViewById(R.id.topbar_forward).isEnabled());
            touch(editor, R.id.topbar_forward);
            assertArrayEquals(shown[4], corners(editor));

            touch(editor, R.id.topbar_save);
            await(editor, editor::isFinishing);
            ShadowActivity shadow = shadowOf(editor);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertNotNull(shadow.getResultIntent().getData());
            Bitmap jpeg = BitmapFactory.decodeFile(insertedFile(context));
            assertEquals(size[1], jpeg.getWidth());
            assertEquals(size[0], jpeg.getHeight());
        }
    }

    @Test
    public void takesTheCamerasBytesAndWritesTheUsedPhotoToSaveUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri input = photo(context, 48, 32);
        PhotoSettings.sharedBytes = Files.readAllBytes(new File(input.getPath()).toPath());
        File out = new File(context.getExternalFilesDir(null), "out.jpg");
        Intent intent = new Intent("android.photoeditor").setClass(context, PhotoEditor.class)
                .putExtra("self_photo_filter", "Original")
                .putExtra("SaveURI", Uri.fromFile(out));
        PhotoEditor editor = open(intent);
        assertEquals(48, editor.photoView.getImage().width());
        tap(editor, R.id.topbar_save);
        await(editor, editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Bitmap used = BitmapFactory.decodeFile(out.getPath());
        assertEquals(48, used.getWidth());
        assertEquals(32, used.getHeight());
    }
    static PhotoEditor openGalleryPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return open(new Intent("android.photoeditor").setClass(context, PhotoEditor.class)
                .putExtra("uri", photo(context, 60, 40)));
    }

    static int pixel(PhotoEditor editor, int x, int y) {
        return editor.photoView.getImage().getBitmap().getPixel(x, y);
    }

    /** Moves a slider as a finger does: the value changes, then the drag ends. */
    static void slide(PhotoEditor editor, int id, int progress) throws Exception {
        SeekBar bar = (SeekBar) editor.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle(editor);
    }

    @Test
    public void appliesAFilterFromEachOfTheFiveGroups() throws Exception {
        PhotoEditor editor = openGalleryPhoto();
        int[] groups = { R.id.group1, R.id.group2, R.id.group3, R.id.group4, R.id.group5 };
        int[] lists = { R.id.filter_container1, R.id.filter_container2, R.id.filter_container3,
                R.id.filter_container4, R.id.filter_container5 };
        for (int g = 0; g < groups.length; g++) {
            tap(editor, R.id.photoedit_type_filter);
            tap(editor, groups[g]);
            ViewGroup list = (ViewGroup) editor.findViewById(lists[g]);
            assertTrue(list.getChildCount() > 0);
            tap(editor, list.getChildAt(0));
            tap(editor, R.id.second_right_btn);
            assertEquals(g + 1, editor.editSession.undoStack.size() + editor.editSession.redoStack.size());
            assertEquals(60, editor.photoView.getImage().width());
        }
        assertTrue(editor.findViewById(R.id.topbar_back).isEnabled());
    }

    @Test
    public void cropsFreeAndToEachRatio() throws Exception {
        PhotoEditor editor = openGalleryPhoto();
        int[] actions = { R.id.photoeditor_crop_action_11, R.id.photoeditor_crop_action_3_4,
                R.id.photoeditor_crop_action_4_3, R.id.photoeditor_crop_action_9_16,
                R.id.photoeditor_crop_action_16_9 };
        float[] ratios = { 1f, 3f / 4f, 4f / 3f, 9f / 16f, 16f / 9f };
        for (int i = 0; i < actions.length; i++) {
            tap(editor, R.id.photoedit_type_clipping);
            tap(editor, actions[i]);
            tap(editor, R.id.second_right_btn);
            EditImage image = editor.photoView.getImage();
            // The crop view's ratio is height over width: "3:4" is three high for four wide.
            assertEquals(ratios[i], image.height() / (float) image.width(), 0.08f);
            tap(editor, R.id.topbar_back);
            assertEquals(60, editor.photoView.getImage().width());
        }
        tap(editor, R.id.photoedit_type_clipping);
        tap(editor, R.id.photoeditor_crop_action_free);
        tap(editor, R.id.second_right_btn);
        assertTrue(editor.photoView.getImage().width() <= 60);
    }

    @Test
    public void autoFixesRunThroughTheFilterEngine() throws Exception {
        PhotoEditor editor = openGalleryPhoto();
        for (int i = 0; i < 4; i++) {
            tap(editor, R.id.photoedit_type_auto);
            ViewGroup actions = (ViewGroup) editor.findViewById(R.id.photoeditor_effects_auto);
            tap(editor, actions.getChildAt(i));
            tap(editor, R.id.second_right_btn);
            assertEquals(i + 1, editor.editSession.undoStack.size() + editor.editSession.redoStack.size());
            assertEquals(60, editor.photoView.getImage().width());
        }
    }

    @Test
    public void colourSlidersChangeThePhoto() throws Exception {
        PhotoEditor editor = openGalleryPhoto();
        int before = pixel(editor, 10, 10);
        tap(editor, R.id.photoedit_type_color);
        tap(editor, R.id.photoedit_type_color_adjust);
        slide(editor, R.id.seekbar_brightness, 80);
        slide(editor, R.id.seekbar_contrast, 60);
        slide(editor, R.id.seekbar_sauration, 30);
        tap(editor, R.id.photoedit_type_color_temperature);
        slide(editor, R.id.seekbar_color_temperature, 90);
        slide(editor, R.id.seekbar_color_tint, 40);
        tap(editor, R.id.second_right_btn);
        int after = pixel(editor, 10, 10);
        assertTrue((after >> 16 & 0xff) > (before >> 16 & 0xff));
        assertNotEquals(before, after);
    }

    @Test
    public void tiltShiftBlursAroundTheFocusForEachShape() throws Exception {
        PhotoEditor editor = openGalleryPhoto();
        int before = pixel(editor, 1, 1);
        for (int i = 0; i < 4; i++) {
            tap(editor, R.id.photoedit_type_depthfield);
            ViewGroup shapes = (ViewGroup) editor.findViewById(R.id.photoeditor_effects_tilt);
            tap(editor, shapes.getChildAt(i));
            tap(editor, R.id.second_right_btn);
            if (i == 0) {
                assertEquals(before, pixel(editor, 1, 1));
            } else {
                assertNotEquals(before, pixel(editor, 1, 1));
                tap(editor, R.id.topbar_back);
            }
        }
    }

    @Test
    public void compareShowsTheOriginalWhilePressed() throws Exception {
        PhotoEditor editor = openGalleryPhoto();
        tap(editor, R.id.photoedit_type_rotate);
        tap(editor, ((ViewGroup) editor.findViewById(R.id.photoeditor_effects_flip)).getChildAt(0));
        tap(editor, R.id.second_right_btn);
        View wrapper = editor.findViewById(R.id.outer3d);
        long now = SystemClock.uptimeMillis();
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        settle(editor);
        assertEquals(60, editor.photoView.getImage().width());
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        settle(editor);
        assertEquals(40, editor.photoView.getImage().width());
    }

    @Test
    public void cancelAsksBeforeDiscardingEditsAndReturnsNoPhoto() throws Exception {
        PhotoEditor editor = openGalleryPhoto();
        tap(editor, R.id.photoedit_type_rotate);
        tap(editor, ((ViewGroup) editor.findViewById(R.id.photoeditor_effects_flip)).getChildAt(0));
        tap(editor, R.id.second_right_btn);
        int rows = shadowOf(editor.getContentResolver()).getInsertStatements().size();
        touch(editor, R.id.topbar_cancel);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(editor, editor::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals(rows, shadowOf(editor.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void faceBeautyInTheEditorRunsThroughTheFaceProcessor() throws Exception {
        PhotoEditor editor = openGalleryPhoto();
        tap(editor, R.id.photoedit_type_facebeauty);
        ColorPanel panel = (ColorPanel) editor.toolController.findPanel(3);
        // The host's face detector finds no face here: the panel for marking the face by hand opens.
        assertTrue(!panel.faceProcessor.hasFace());
        assertEquals(View.VISIBLE, panel.panel.getVisibility());
        tap(editor, R.id.fb_face_color);
        slide(editor, R.id.seekbar, 100);
        assertEquals(1.0, panel.faceProcessor.mConfig.flashAmount, 0.001);
        tap(editor, R.id.second_right_btn);
        assertEquals(1, editor.editSession.undoStack.size() + editor.editSession.redoStack.size());
    }
}
