package com.tencent.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The install offer as the camera's start asks for it: this build ships no APK, so none is made. */
@RunWith(RobolectricTestRunner.class)
public class InstallApplicationTest {

    @Test
    public void noOfferWithoutAShippedApk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Handler camera = new Handler(Looper.getMainLooper());
        assertEquals(0, InstallApplication.getApkResourceId(activity));
        InstallApplication.checkAndInstall(activity, camera);
        assertFalse(camera.hasMessages(6015));
    }
}
