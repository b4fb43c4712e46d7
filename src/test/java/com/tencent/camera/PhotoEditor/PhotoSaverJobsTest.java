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
import android.os.Looper;

import com.tencent.PhotoEditor.PhotoSaver;
import com.tencent.qqcamera.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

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

    @Test
    public void savesThePickedPhotoAsANewPictureWhoseUriIsTheResult() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, PhotoSaver.class).setData(PhotoEditorJobsTest.photo(context, 60, 40));
        PhotoSaver saver = Robolectric.buildActivity(PhotoSaver.class, intent).setup().get();
        PhotoRenderer renderer = ((PhotoView) saver.findViewById(R.id.photo_view)).renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 640);
        await(saver, () -> ((PhotoView) saver.findViewById(R.id.photo_view)).getImage() != null);

        saver.findViewById(R.id.save).performClick();
        await(saver, saver::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(saver).getResultCode());
        assertNotNull(shadowOf(saver).getResultIntent().getData());
        Bitmap jpeg = BitmapFactory.decodeFile(PhotoEditorJobsTest.insertedFile(context));
        assertEquals(60, jpeg.getWidth());
        assertEquals(40, jpeg.getHeight());
    }
}
