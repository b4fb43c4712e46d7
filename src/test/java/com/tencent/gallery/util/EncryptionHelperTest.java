package com.tencent.gallery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.tmsecurelite.commom.FileSafeConst;
import com.tencent.tmsecurelite.filesafe.EncryptListenerStub;
import com.tencent.tmsecurelite.filesafe.FileSafeEncryptStub;
import com.tencent.tmsecurelite.filesafe.IEncryptListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy space: the helper finds the service by its interface name, reads its state and hands it the files. */
@RunWith(RobolectricTestRunner.class)
public class EncryptionHelperTest {

    /** The other app's service, as the test gives it. */
    static class PrivacyService extends FileSafeEncryptStub {
        List<String> paths = new ArrayList<String>();
        IEncryptListener listener;

        public int getPrivacySpaceStatus() {
            return paths.isEmpty() ? FileSafeConst.STATE_IDLE : FileSafeConst.STATE_ENCRYPT;
        }

        public void enterPrivacySpace(int requestCode) {
        }

        public void encryptFiles(IEncryptListener listener, ArrayList paths) {
            this.listener = listener;
            this.paths.addAll(paths);
        }
    }

    @Test
    public void filesReachTheBoundServiceAndItsStateIsRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EncryptionHelper helper = EncryptionHelper.getInstance(app);
        helper.init(app);
        assertFalse(helper.isServiceConnected());
        assertEquals(0, EncryptionHelper.getValue(app));

        ComponentName component = new ComponentName("org.example.privacy", "org.example.privacy.Service");
        PackageInfo info = new PackageInfo();
        info.packageName = component.getPackageName();
        info.versionCode = 150;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component,
                new IntentFilter(EncryptionHelper.SERVICE_ACTION));
        PrivacyService service = new PrivacyService();
        shadowOf(app).setComponentNameAndServiceForBindService(component, service);

        assertEquals(150, EncryptionHelper.getValue(app));
        helper.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isServiceConnected());
        assertEquals(FileSafeConst.STATE_IDLE, helper.getStatus());

        EncryptListenerStub listener = new EncryptListenerStub() {
            public void onEncryptStartedOk(int count) { }
            public void onEncryptStartedError(int errorCode) { }
            public void onEncryptProgress(int count) { }
            public void onEncryptProgressOk(int count, String filePath) { }
            public void onEncryptProgressError(int count, int errorCode, String filePath) { }
            public void onEncryptFinished(int count, int errorCount, int successCount) { }
        };
        helper.setListener(listener);
        ArrayList<String> paths = new ArrayList<String>();
        paths.add("/sdcard/DCIM/a.jpg");
        helper.addPaths(paths);
        assertEquals(paths, service.paths);
        assertSame(listener, service.listener);
        assertEquals(FileSafeConst.STATE_ENCRYPT, helper.getServiceState());

        helper.release(app);
        assertFalse(helper.isServiceConnected());
    }
}
