package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.tencent.common.SoundPlayer;
import com.tencent.gallery.app.imp.GalleryAppImpl;
import com.tencent.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The application the manifest names runs the setups of CameraApplication and App. */
@RunWith(RobolectricTestRunner.class)
public class CameraApplicationTest {

    @Test
    public void startRunsEverySetupAndALaterStartRestoresTheSavedDeviceConfig() {
        GalleryAppImpl app = (GalleryAppImpl) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.getContext());
        assertSame(app, PhotoSettings.mContext);
        assertNotNull(ReflectionHelpers.getStaticField(CameraHolder.class, "sInstance"));
        assertNotNull(ReflectionHelpers.getStaticField(SoundPlayer.class, "instance"));
        SharedPreferences prefs = app.getSharedPreferences("deviceConfig_Preference", 0);
        assertTrue(prefs.getBoolean("deviceconfig_saved", false));
        assertEquals(DeviceConfig.getAppVersion(app), prefs.getString("app_version_new", null));

        prefs.edit().putString("zoomSupport", "false").commit();
        ReflectionHelpers.setStaticField(PhoneProperty.class, "phoneProperty", null);
        app.onCreate();
        assertFalse(PhoneProperty.instance().isZoomSupport());
        ReflectionHelpers.setStaticField(PhoneProperty.class, "phoneProperty", null);
    }
}
