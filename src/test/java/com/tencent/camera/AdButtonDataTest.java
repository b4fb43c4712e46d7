package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.operation.OperationConfig;
import com.tencent.operation.RequestOpDataService;
import com.tencent.qqcamera.R;
import com.tencent.util.DownloadConstants;

import CommonClientInterface.stRspHeader;
import ScrapClientInterface.stBusData;
import ScrapClientInterface.stBusRsp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The camera's ad button: RequestOpDataService fetches the "adButton" data from the business-data
 * server on this machine, downloads both images, and its local broadcast shows the badge; the
 * mode button then shows the ad item with the server's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class AdButtonDataTest {

    private HttpServer server;
    private String hot = "1";
    private String oldServerUrl;

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    @Before
    public void startServer() throws Exception {
        new CameraActivityTest().addBackCamera();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/ad/", exchange -> send(exchange, image));
        server.createContext("/Scrap/getFastBusData", exchange -> {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("version", "5");
            data.put("picUrl", base + "/ad/normal.png");
            data.put("picHoverUrl", base + "/ad/hover.png");
            data.put("buttonText", "Try PITU");
            if (hot != null) {
                data.put("hot", hot);
            }
            stBusData busData = new stBusData();
            busData.command = "adButton";
            busData.data = data;
            stBusRsp rsp = new stBusRsp();
            rsp.busDatas = new ArrayList<stBusData>();
            rsp.busDatas.add(busData);
            UniPacket packet = new UniPacket();
            packet.setEncodeName("UTF-8");
            packet.put("stRspHeader", new stRspHeader());
            packet.put("stBusRsp", rsp);
            send(exchange, packet.encode());
        });
        server.start();
        oldServerUrl = DownloadConstants.serverUrl;
        DownloadConstants.serverUrl = base;
    }

    @After
    public void stopServer() {
        DownloadConstants.serverUrl = oldServerUrl;
        server.stop(0);
    }

    @Test
    public void adButtonDataReachesTheCameraButton() {
        FilterRecordPrefs.getInstance().putInt("version", -1);
        FilterRecordPrefs.getInstance().putBoolean("has_new_feature", false);
        Application app = RuntimeEnvironment.getApplication();
        CameraActivity activity = launchAndFetch(app);
        CameraActivityTest.waitFor(() -> activity.newFeatureIcon.getVisibility() == View.VISIBLE);

        assertTrue(new File(app.getCacheDir(), "ad_button_bg_normal.png").length() > 0);
        assertTrue(new File(app.getCacheDir(), "ad_button_bg_hover.png").length() > 0);
        activity.findViewById(R.id.photo_pattern_switch_button).performClick();
        assertEquals(View.VISIBLE, activity.moduleSelectionView.findViewById(R.id.camera_ad_item).getVisibility());
        assertEquals("Try PITU", ((TextView) activity.moduleSelectionView.findViewById(R.id.camera_ad_text)).getText().toString());
        assertEquals(View.GONE, activity.newFeatureIcon.getVisibility());
    }

    @Test
    public void adWithoutTheHotMarkStillShowsInTheModeSelection() {
        hot = null;
        OperationConfig.adReady = false;
        FilterRecordPrefs.getInstance().putInt("version", -1);
        CameraActivity activity = launchAndFetch(RuntimeEnvironment.getApplication());
        CameraActivityTest.waitFor(() -> OperationConfig.adReady);

        CameraActivityTest.tap(activity, activity.findViewById(R.id.photo_pattern_switch_button), 100);
        assertEquals(View.VISIBLE, activity.moduleSelectionView.findViewById(R.id.camera_ad_item).getVisibility());
    }

    /** Starts the camera and runs the op-data service that it starts. */
    private static CameraActivity launchAndFetch(Application app) {
        CameraActivity activity = CameraActivityTest.launch();
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        while (start != null && !RequestOpDataService.class.getName().equals(start.getComponent().getClassName())) {
            start = Shadows.shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(RequestOpDataService.class, start).create().startCommand(0, 1);
        return activity;
    }
}
