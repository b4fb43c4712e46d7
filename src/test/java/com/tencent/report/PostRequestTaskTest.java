package com.tencent.report;

import static org.junit.Assert.assertEquals;

import MTT.UpdateReq;
import MTT.UpdateRsp;

import com.qq.jce.wup.UniPacket;
import com.qq.wup.server.QPublicServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A post task sends its listener's request to the configured server and hands back the reply. */
@RunWith(RobolectricTestRunner.class)
public class PostRequestTaskTest {
    private final QPublicServer server = new QPublicServer();
    private final BlockingQueue<Object> outcome = new LinkedBlockingQueue<Object>();

    @After
    public void clearSetting() {
        System.clearProperty(ServerSetting.PROPERTY);
    }

    private void post() {
        final PostRequestTask task = new PostRequestTask(RuntimeEnvironment.getApplication(), 2);
        task.setListener(new TaskListener() {
            public void onIdle(UpdateTask t) {
            }

            public void onRunning(UpdateTask t) {
            }

            public void onPaused(UpdateTask t) {
            }

            public void onFinished(UpdateTask t) {
                UniPacket reply = new UniPacket();
                reply.decode(t.getData());
                outcome.add(reply.get("rsp"));
            }

            public void onFailed(UpdateTask t) {
                outcome.add("failed");
            }

            public byte[] buildRequest() {
                UniPacket packet = new UniPacket();
                packet.setServantName("qpublic");
                packet.setFuncName("checkUpdate");
                packet.put("req", new UpdateReq("camera", "3.5.1", "", "LQW"));
                return packet.encode();
            }
        });
        new Thread(task).start();
    }

    @Test
    public void replyOfTheServerReachesTheListener() throws Exception {
        server.setNewestVersion("3.6.0", "http://127.0.0.1/qqcamera.apk", "faster", "com.tencent.qqcamera");
        System.setProperty(ServerSetting.PROPERTY, server.start());
        try {
            post();
            assertEquals("faster", ((UpdateRsp) outcome.poll(20, TimeUnit.SECONDS)).strUpdateInfo);
        } finally {
            server.stop();
        }
    }

    @Test
    public void noServerEndsInOnFailed() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, server.start());
        server.stop();
        post();
        assertEquals("failed", outcome.poll(20, TimeUnit.SECONDS));
    }
}
