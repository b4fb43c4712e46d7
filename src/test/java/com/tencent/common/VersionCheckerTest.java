package com.tencent.common;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera's start reports a first install, and an upgrade from an older stored version code. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String queuedAfterCheck() throws InterruptedException {
        VersionChecker.getInstance().init(context);
        VersionChecker.getInstance().checkVersionUpgrade();
        String queued = null;
        // The queue is sent at once; the send fails (no server) and puts the events back.
        for (int i = 0; i < 100 && (queued == null || !queued.contains("eventId")); i++) {
            Thread.sleep(50);
            queued = PrefsUtil.getStringPref(context, "key_data_report");
        }
        return String.valueOf(queued);
    }

    @Test
    public void installIsReported() throws Exception {
        String queued = queuedAfterCheck();
        assertTrue(queued, queued.contains("\"eventId\":2"));
    }

    @Test
    public void upgradeIsReported() throws Exception {
        PrefsUtil.putIntPref(context, "key_app_version_code", 83);
        String queued = queuedAfterCheck();
        assertTrue(queued, queued.contains("\"eventId\":3") && !queued.contains("\"eventId\":2"));
    }
}
