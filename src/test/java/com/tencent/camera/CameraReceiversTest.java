package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.tencent.common.FilterRecordPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The camera's receivers, each on the broadcast it listens for. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraReceiversTest {
    private Application app;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new CameraActivityTest().addBackCamera();
        PreloadReceiver.enabled = true;
        PreloadReceiver.needsInit = true;
        // A new process reads its preferences afresh: no cached banner flag from an earlier test.
        org.robolectric.util.ReflectionHelpers.setStaticField(FilterRecordPrefs.class, "instance", null);
    }

    @Test
    public void unlockStartsTheWarmUpServiceWhichListensForTheScreen() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreloadReceiver.needsInit);
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(PreloadServices.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(PreloadServices.class, service).create();
        boolean screenReceiver = false;
        for (BroadcastReceiver r : Shadows.shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF))) {
            screenReceiver |= r instanceof PreloadReceiver;
        }
        assertTrue(screenReceiver);
    }

    @Test
    public void unlockPostsTheCameraNotificationOnce() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Notification shown = Shadows.shadowOf(nm).getNotification(1);
        Intent open = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("IsGoToFackPk", 0));
        assertTrue(FilterRecordPrefs.getInstance().getBoolean("show_notification_banner", false));

        // Within the day that follows, the next unlock shows nothing new.
        nm.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Shadows.shadowOf(nm).size());
    }

    @Test
    public void newFeatureBroadcastShowsTheBadge() {
        CameraActivity activity = CameraActivityTest.launch();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("STATE_ACTION_COMPLETE"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.newFeatureIcon.getVisibility());
        assertTrue(FilterRecordPrefs.getInstance().getBoolean("has_new_feature", false));
    }
}
