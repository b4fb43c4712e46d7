package com.tencent.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CommonClientInterface.stRspHeader;
import DCClientInterface.stDataCollectionReq;
import DCClientInterface.stDataPackage;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpServer;
import com.tencent.util.DownloadConstants;
import com.tencent.util.PrefsUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Collected events leave the queue for dataCollection.uploadData on the server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ReportUploadTest {

    private HttpServer server;
    private String oldServerUrl;
    private final List<stDataPackage> received = new CopyOnWriteArrayList<stDataPackage>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/dataCollection/uploadData", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b = in.read(); b >= 0; b = in.read()) {
                body.write(b);
            }
            UniPacket request = new UniPacket();
            request.decode(body.toByteArray());
            received.addAll(((stDataCollectionReq) request.get("stDataCollectionReq")).dataPackages);
            UniPacket answer = new UniPacket();
            answer.setEncodeName("UTF-8");
            answer.put("stRspHeader", new stRspHeader());
            byte[] bytes = answer.encode();
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        oldServerUrl = DownloadConstants.serverUrl;
        DownloadConstants.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        DownloadConstants.serverUrl = oldServerUrl;
        server.stop(0);
    }

    @Test
    public void reportedEventIsUploadedAndLeavesTheQueue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReportHelper.getInstance().report(ReportEvent.create(7, 4));
        boolean found = false;
        for (int i = 0; i < 100 && !found; i++) {
            Thread.sleep(50);
            for (stDataPackage sent : received) {
                found |= "7".equals(sent.numData.get("actionId")) && "4".equals(sent.numData.get("eventId"));
            }
        }
        Thread.sleep(200);
        assertEquals("[]", PrefsUtil.getStringPref(context, "key_data_report"));
        assertTrue(String.valueOf(received.size()), found);
    }
}
