package com.tencent.push;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.util.PrefsUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A push notification that is clicked reaches the app's receiver and is queued for the report. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void clickedNotificationIsReported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(PrefsUtil.getStringPref(context, "key_data_report"));
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_EVENT, "clicked")
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"key1\":\"banner\"}"));
        // The report is queued after 500 ms of the app's clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String queued = null;
        // The queue is sent at once; the send fails (no server) and puts the event back.
        for (int i = 0; i < 100 && (queued == null || !queued.contains("\"actionId\":1")); i++) {
            Thread.sleep(100);
            queued = PrefsUtil.getStringPref(context, "key_data_report");
        }
        assertTrue(String.valueOf(queued), queued != null && queued.contains("\"actionId\":1"));
    }
}
