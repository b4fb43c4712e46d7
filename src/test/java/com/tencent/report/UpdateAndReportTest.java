package com.tencent.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import MTT.AppAction;
import MTT.DailyAction;
import MTT.UpdateRsp;
import MTT.UserAction;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.qq.wup.server.QPublicServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The camera's update check and daily report (UpdateChecker and ReportChecker, as CameraActivity
 * and its settings button start them) ask the public servant on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndReportTest {
    private final QPublicServer server = new QPublicServer();
    private final BlockingQueue<Message> messages = new LinkedBlockingQueue<Message>();
    private final Context context = RuntimeEnvironment.getApplication();
    private HandlerThread thread;
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, server.start());
        thread = new HandlerThread("camera");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
    }

    @After
    public void tearDown() {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:9"); // the pom\'s setting: nobody listens there
        server.stop();
        thread.quit();
    }

    private Message next() throws InterruptedException {
        Message msg = messages.poll(30, TimeUnit.SECONDS);
        return msg == null ? Message.obtain(null, -1) : msg;
    }

    @Test
    public void onlyANewerVersionIsOffered() throws Exception {
        server.setNewestVersion(StatisticsReporter.CURRENT_VERSION, "http://127.0.0.1/qqcamera.apk", "same", "com.tencent.qqcamera");
        UpdateChecker checker = new UpdateChecker(context, handler);
        checker.setSilent(false);
        checker.start();
        Message answer = next();
        assertEquals(1004, answer.what);
        assertEquals(0, ((UpdateRsp) answer.obj).iAction);

        server.setNewestVersion("3.6.0", "http://127.0.0.1/qqcamera.apk", "faster", "com.tencent.qqcamera");
        checker.start();
        answer = next();
        assertEquals(1004, answer.what);
        assertEquals(1, ((UpdateRsp) answer.obj).iAction);
        assertEquals("faster", ((UpdateRsp) answer.obj).strUpdateInfo);
    }

    @Test
    public void noServerEndsInFailure() throws Exception {
        server.stop();
        new UpdateChecker(context, handler).check();
        assertEquals(1005, next().what);
    }

    @Test
    public void dailyReportCarriesTheSavedStatistics() throws Exception {
        StatisticsReporter.getInstance().reportTimeValueEvent(60);
        assertTrue(StatisticsReporter.getInstance().saveRecords(context));
        new ReportChecker(context, handler).check();
        assertEquals(1013, next().what);
        DailyAction day = (DailyAction) server.getReports().get(0).dAction.get(0);
        AppAction app = (AppAction) day.aAction.get(0);
        assertEquals(101, app.appname);
        List<Integer> tags = new ArrayList<Integer>();
        for (Object action : app.uAction) {
            tags.add(((UserAction) action).action);
        }
        assertTrue(tags.toString(), tags.contains(60));
    }
}
