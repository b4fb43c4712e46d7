package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The camera-button screen and the unadapted-device page that goes on to it. */
@RunWith(RobolectricTestRunner.class)
public class QQCameraTest {
    private Application app;

    @Before
    public void notFirstStart() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("update_stat_preference", 0).edit()
                .putString("camera_version", "1.2.0").putBoolean("is_adaptive_device", true).commit();
    }

    @Test
    public void cameraButtonOpensQQCameraOnTheCamera() {
        app.sendBroadcast(new Intent(Intent.ACTION_CAMERA_BUTTON));
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(QQCamera.class.getName(), started.getComponent().getClassName());

        QQCamera camera = Robolectric.buildActivity(QQCamera.class, started).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(camera.previewView.getCameraManager().getParameters());
        assertEquals(3, camera.flashModes.size());
    }

    @Test
    public void adaptivePageGoesOnByFirstStartup() {
        QQCamera.firstStartup = false;
        AdaptiveActivity page = Robolectric.buildActivity(AdaptiveActivity.class).setup().get();
        page.findViewById(R.id.gocamera).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(QQCamera.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("go_camera", false));
        assertTrue(page.isFinishing());

        QQCamera.firstStartup = true;
        page = Robolectric.buildActivity(AdaptiveActivity.class).setup().get();
        page.findViewById(R.id.gocamera).performClick();
        assertEquals(NewUserGuideActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
