package com.tencent.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** A lock-screen start finishes when the screen goes off; a normal start stays. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBaseTest {

    private ActivityBase screenOffAfterStart(String action) {
        ActivityController<ActivityBase> controller =
                Robolectric.buildActivity(ActivityBase.class, new Intent(action)).setup();
        ActivityBase.clearPendingSwitch();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void secureStartFinishesOnScreenOff() {
        ActivityBase activity = screenOffAfterStart(ActivityBase.ACTION_IMAGE_CAPTURE_SECURE);
        assertTrue(activity.isFinishing());
        assertTrue(activity.shouldDelayRelease());
        assertFalse(ActivityBase.hasPendingSwitch());
    }

    @Test
    public void normalStartStaysOnScreenOff() {
        ActivityBase activity = screenOffAfterStart(Intent.ACTION_MAIN);
        assertFalse(activity.isFinishing());
        assertFalse(activity.shouldDelayRelease());
    }
}
