package com.tencent.PhotoEditor.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.os.Looper;
import android.widget.SeekBar;

import com.tencent.PhotoEditor.PhotoSaver;
import com.tencent.qqcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Face beautify one photo: the photo is scanned, the panel renders it and saves it to SaveURI. */
@RunWith(RobolectricTestRunner.class)
public class FaceBeautyJobsTest {

    static void await(BooleanSupplier check) throws Exception {
        for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(check.getAsBoolean());
    }

    /** A plain skin-coloured photo, as a file Uri. */
    static Uri photo(Context context, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffc08060);
        File file = new File(context.getExternalFilesDir(null), name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return Uri.fromFile(file);
    }

    @Test
    public void beautifiesOnePhotoAndSavesItToSaveUri() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        Uri in = photo(context, "face");
        File saved = new File(context.getExternalFilesDir(null), "beautified.jpg");
        Intent intent = new Intent(context, FaceBeautyActiviy.class)
                .putExtra("URI", in).putExtra("SaveURI", Uri.fromFile(saved));
        FaceBeautyActiviy activity = Robolectric.buildActivity(FaceBeautyActiviy.class, intent).setup().get();
        await(() -> activity.beautyView.isReady());
        // The host's face detector finds no face in a plain photo: the not-found path says so.
        assertEquals(context.getString(R.string.no_face_detect), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_next).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, next.requestCode);
        FaceBeautifyPanel panel = Robolectric.buildActivity(FaceBeautifyPanel.class, next.intent).setup().get();
        await(() -> panel.loadTask == null);
        panel.findViewById(R.id.save).performClick();
        await(() -> panel.isFinishing());
        ShadowActivity panelShadow = shadowOf(panel);
        assertEquals(Activity.RESULT_OK, panelShadow.getResultCode());
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(result.getWidth() > 0);

        shadowOf(activity).receiveResult(next.intent, panelShadow.getResultCode(), panelShadow.getResultIntent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSaveUriThatCannotBeWrittenKeepsThePanelOpen() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        File unwritable = new File(context.getExternalFilesDir(null), "gone/beautified.jpg");
        Intent intent = new Intent(context, FaceBeautyActiviy.class)
                .putExtra("URI", photo(context, "face4")).putExtra("SaveURI", Uri.fromFile(unwritable));
        FaceBeautyActiviy activity = Robolectric.buildActivity(FaceBeautyActiviy.class, intent).setup().get();
        await(() -> activity.beautyView.isReady());
        activity.findViewById(R.id.btn_next).performClick();
        FaceBeautifyPanel panel = Robolectric.buildActivity(FaceBeautifyPanel.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        await(() -> panel.loadTask == null);
        panel.findViewById(R.id.save).performClick();
        await(() -> panel.saveTask == null);
        // The edit is not lost: the panel stays open, reports no success, and can save again.
        assertFalse(panel.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(panel).getResultCode());
    }

    @Test
    public void theSlidersReRenderThePhotoAndWithoutSaveUriTheSaverOpensTheSavedPicture() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        Uri in = photo(context, "face2");
        Intent intent = new Intent(context, FaceBeautyActiviy.class).putExtra("URI", in);
        FaceBeautyActiviy activity = Robolectric.buildActivity(FaceBeautyActiviy.class, intent).setup().get();
        await(() -> activity.beautyView.isReady());
        activity.findViewById(R.id.btn_next).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        FaceBeautifyPanel panel = Robolectric.buildActivity(FaceBeautifyPanel.class, next.intent).setup().get();
        await(() -> panel.loadTask == null);
        Bitmap first = panel.engine.getProcessedBitmap();

        SeekBar smooth = (SeekBar) panel.findViewById(R.id.fcd_smooth_skin_sb);
        smooth.setProgress(90);
        shadowOf(smooth).getOnSeekBarChangeListener().onStopTrackingTouch(smooth);
        await(() -> panel.loadTask == null && panel.engine.getProcessedBitmap() != first);
        assertEquals(0.9, panel.params.skinSmoothAmount, 0.001);
        // The skin colour bar keeps the default colour amount it was opened with.
        assertEquals(0.31, panel.params.skinColorAmount, 0.001);
        assertEquals(64, panel.engine.getProcessedBitmap().getWidth());

        panel.findViewById(R.id.save).performClick();
        Intent saver = shadowOf(panel).getNextStartedActivity();
        assertEquals(PhotoSaver.class.getName(), saver.getComponent().getClassName());
        assertEquals("7", saver.getStringExtra("source"));
        assertNotNull(saver.getData());
        assertEquals(saver.getData(), saver.getParcelableExtra("URI"));
        assertTrue(panel.isFinishing());
    }

    /** The host's face detector, given a photo with one face in its upper middle. */
    @Implements(FaceDetector.class)
    public static class OneFaceDetector {
        @RealObject
        FaceDetector real;

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                    ReflectionHelpers.ClassParameter.from(FaceDetector.class, real));
            ReflectionHelpers.setField(face, "mConfidence", 0.9f);
            ReflectionHelpers.setField(face, "mMidPointX", bitmap.getWidth() / 2f);
            ReflectionHelpers.setField(face, "mMidPointY", bitmap.getHeight() * 0.4f);
            ReflectionHelpers.setField(face, "mEyesDist", bitmap.getWidth() / 5f);
            faces[0] = face;
            return 1;
        }
    }

    @Test
    @Config(shadows = OneFaceDetector.class)
    public void aFoundFaceIsFramedAndGoesToThePanelsEngine() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        Uri in = photo(context, "face3");
        Intent intent = new Intent(context, FaceBeautyActiviy.class).putExtra("URI", in);
        FaceBeautyActiviy activity = Robolectric.buildActivity(FaceBeautyActiviy.class, intent).setup().get();
        await(() -> activity.beautyView.isReady());
        assertNull(ShadowToast.getTextOfLatestToast());
        Rect face = activity.beautyView.faceData.getFaceRect();
        assertTrue(face.contains(32, 19));
        assertTrue(face.width() < 64);

        activity.findViewById(R.id.btn_next).performClick();
        FaceBeautifyPanel panel = Robolectric.buildActivity(FaceBeautifyPanel.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        await(() -> panel.loadTask == null);
        assertTrue(panel.engine.isFaceFound());
    }
}
