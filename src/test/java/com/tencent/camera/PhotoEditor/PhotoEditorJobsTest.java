package com.tencent.camera.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The editor's jobs, opened as the gallery and the camera open it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorJobsTest {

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
}
