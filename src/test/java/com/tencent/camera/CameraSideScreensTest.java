package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The camera's side screens: first-run guide, recommendations, system-camera fallback, crash restart. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraSideScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new CameraActivityTest().addBackCamera();
    }

    @After
    public void ownCamera() {
        PhoneProperty.instance().setUseSystemCamera(false);
    }

    @Test
    public void firstRunGuideHandsTheCaptureRequestOnToTheCamera() {
        Uri output = Uri.fromFile(new File(app.getCacheDir(), "guide.jpg"));
        NewUserGuideActivity guide = Robolectric.buildActivity(NewUserGuideActivity.class,
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra("output", output)).setup().get();
        CameraActivityTest.waitFor(() -> guide.canFinish);
        ((android.view.View) guide.pageViews.get(1)).findViewById(R.id.button_camera).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(StatisticsReporter.EMPTY_STRING, FilterRecordPrefs.getInstance().getString("camera_version", null));

        Intent camera = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(output, camera.getParcelableExtra("output"));
        // The camera opens on that intent with its preview running.
        assertFalse(CameraActivityTest.launch(camera).isFinishing());
    }

    @Test
    public void recommendationsScreenShowsItsTitleAndBackCloses() {
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // Both show in the top bar, in words.
        assertEquals(app.getString(R.string.recommend_string), ((TextView) screen.findViewById(
                R.id.recommend_top_bar).findViewById(R.id.browser_title)).getText().toString());
        assertEquals(app.getString(R.string.actionbar_back), ((TextView) screen.findViewById(R.id.browser_back)).getText().toString());
        screen.findViewById(R.id.browser_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deviceOnTheSystemCameraAsksOnceThenGoesStraightToIt() {
        PhoneProperty.instance().setUseSystemCamera(true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        CameraActivity own = Robolectric.buildActivity(CameraActivity.class, launcher).create().get();
        assertTrue(own.isFinishing());
        Intent fallback = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SystemCamera.class.getName(), fallback.getComponent().getClassName());

        // First time: the screen asks; yes stores the choice and opens the device's camera.
        SystemCamera ask = Robolectric.buildActivity(SystemCamera.class, fallback).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent capture = Shadows.shadowOf(ask).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertTrue(ask.isFinishing());

        // The next start goes to the device's camera without asking, and its shot leads to the gallery.
        ShadowAlertDialog.reset();
        SystemCamera direct = Robolectric.buildActivity(SystemCamera.class, fallback).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        capture = Shadows.shadowOf(direct).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // It stays open, as a finished screen gets no result.
        assertFalse(direct.isFinishing());
        Shadows.shadowOf(direct).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Gallery.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statusServiceRestartsTheCameraAfterACrash() {
        // A hardware or GL error: the crash dialog's restart brings the camera screen back.
        CameraEnvironment.getInstance().restartService();
        Intent restart = Shadows.shadowOf(app).getNextStartedService();
        Robolectric.buildService(CameraStatusService.class, restart).create().startCommand(0, 1);
        assertEquals(CameraActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The app itself went down: the system camera takes over.
        Robolectric.buildService(CameraStatusService.class,
                new Intent(app, CameraStatusService.class).putExtra("appstart_result", 2002)).create().startCommand(0, 2);
        assertEquals(SystemCamera.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statusServiceRestartedByTheSystemWithNoIntentStartsNothing() {
        // A sticky service comes back after its process was killed with a null intent.
        Robolectric.buildService(CameraStatusService.class).create().get().onStartCommand(null, 0, 3);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
