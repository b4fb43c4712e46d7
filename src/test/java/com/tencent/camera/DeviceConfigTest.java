package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.tencent.camera.crypto.EncryptedStreamReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/** The encrypt_*.xml assets give Build.MODEL a device type and its properties; later launches restore them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private int sdk;

    @Before
    public void freshProperties() {
        sdk = Build.VERSION.SDK_INT;
        context.getSharedPreferences("deviceConfig_Preference", 0).edit().clear().commit();
        ReflectionHelpers.setStaticField(PhoneProperty.class, "phoneProperty", null);
    }

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ReflectionHelpers.setStaticField(PhoneProperty.class, "phoneProperty", null);
    }

    private PhoneProperty firstLaunchOn(String buildModel) {
        ShadowBuild.setModel(buildModel);
        // registers the property table; nothing is saved yet
        DeviceConfig.loadSavedProperties(context);
        DeviceConfig.detectDeviceType(context, Build.MODEL.toLowerCase());
        DeviceConfig.loadDeviceTypeFromXml(context);
        return PhoneProperty.instance();
    }

    @Test
    public void modelPicksTheDeviceTypeWhosePropertiesAreAppliedAndRestored() {
        PhoneProperty property = firstLaunchOn("MX M031");
        assertEquals("meizu_mx", property.getDeviceType());
        assertFalse(property.isZoomSupport());
        assertEquals(90, property.getPreviewOrientation23());

        ReflectionHelpers.setStaticField(PhoneProperty.class, "phoneProperty", null);
        DeviceConfig.loadSavedProperties(context);
        property = PhoneProperty.instance();
        assertFalse(property.isZoomSupport());
        assertEquals(90, property.getPreviewOrientation23());
    }

    @Test
    public void unknownModelGetsNoDeviceType() {
        PhoneProperty property = firstLaunchOn("Robolectric");
        assertNull(property.getDeviceType());
        assertTrue(property.isZoomSupport());
    }

    @Test
    public void valueWithSdkListAppliesOnlyOnThoseVersions() {
        assertFalse(firstLaunchOn("HUAWEI U9200").isUseCPUDecodeYUV());
        assertTrue(PhoneProperty.instance().isNoFrontCamera());

        ReflectionHelpers.setStaticField(PhoneProperty.class, "phoneProperty", null);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ICE_CREAM_SANDWICH);
        assertTrue(firstLaunchOn("HUAWEI U9200").isUseCPUDecodeYUV());
    }

    @Test
    public void plainContentComesBackWholeWhateverItsReads() {
        byte[] xml = "<devices/>".getBytes();
        // A stream that hands out at most three bytes a read, as file and network streams may.
        java.io.InputStream pieces = new java.io.ByteArrayInputStream(xml) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 3));
            }
        };
        assertEquals("<devices/>", new String(EncryptedStreamReader.decryptStream(pieces)));
        // An empty file stays empty.
        assertEquals(0, EncryptedStreamReader.decryptStream(new java.io.ByteArrayInputStream(new byte[0])).length);
    }
}
