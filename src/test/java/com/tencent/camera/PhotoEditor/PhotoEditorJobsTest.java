package com.tencent.camera.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
    }

    @Test
    public void rotatesAndFlipsThenUndoesRedoesAndSavesAJpegWhoseUriIsTheResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("android.photoeditor").setClass(context, PhotoEditor.class)
                .putExtra("uri", photo(context, 60, 40));
        PhotoEditor editor = open(intent);
        tap(editor, R.id.photoedit_type_rotate);
        ViewGroup bar = (ViewGroup) editor.findViewById(R.id.photoeditor_effects_flip);
        tap(editor, bar.getChildAt(0));
        tap(editor, R.id.second_right_btn);
        assertEquals(40, editor.photoView.getImage().width());

        tap(editor, R.id.topbar_back);
        assertEquals(60, editor.photoView.getImage().width());
        tap(editor, R.id.topbar_forward);
        assertEquals(40, editor.photoView.getImage().width());

        tap(editor, R.id.topbar_save);
        await(editor, editor::isFinishing);
        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertNotNull(shadow.getResultIntent().getData());
        Bitmap jpeg = BitmapFactory.decodeFile(insertedFile(context));
        assertEquals(40, jpeg.getWidth());
        assertEquals(60, jpeg.getHeight());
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
}
