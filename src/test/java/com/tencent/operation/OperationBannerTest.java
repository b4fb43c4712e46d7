package com.tencent.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.camera.NotificationReceiver;
import com.tencent.util.DownloadConstants;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Operation banners: OperationConfig fetches config.xml from the server on this machine and
 * parses it; on the next unlock NotificationReceiver's notification opens the banner's page in
 * BrowserActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationBannerTest {

    private String config(String actionType, String target) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<operation version=\"3\">"
            + "<banner id=\"1\" actionType=\"" + actionType + "\" displayType=\"1\" displayLocation=\"notification\""
            + " imageName=\"b1.png\" title=\"Summer\"" + imageSizes
            + " imageUrl=\"" + base + "/b1.png\" info=\"New frames\" startTime=\"2020-01-01 00:00:00\""
            + " endTime=\"2099-01-01 00:00:00\">" + target + "</banner>"
            + "</operation>";
    }

    private String imageSizes = " imageWidth=\"480\" imageHeight=\"80\" imageSize=\"1\"";
    private volatile String config;

    private HttpServer server;
    private String base;
    private String oldConfigUrl;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = config.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        oldConfigUrl = DownloadConstants.configUrl;
        DownloadConstants.configUrl = base + "/config.xml";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A new process: the manager of an earlier test held that test's preferences.
        org.robolectric.util.ReflectionHelpers.setStaticField(OperationConfig.class, "instance", null);
        com.tencent.common.FilterRecordPrefs.getInstance().putBoolean("download_finish", false);
    }

    @After
    public void stopServer() {
        DownloadConstants.configUrl = oldConfigUrl;
        server.stop(0);
    }

    /** Fetches the config, then unlocks the device: the intent that the notification opens. */
    private Intent notifiedAfterFetching(String actionType, String target) throws Exception {
        config = config(actionType, target);
        Application app = RuntimeEnvironment.getApplication();
        OperationConfig.getInstance2(app).refreshConfig();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences operation = app.getSharedPreferences("operation", 0);
        for (int i = 0; i < 100 && !operation.getBoolean("download_config_success", false); i++) {
            Thread.sleep(50);
        }
        assertTrue(operation.getBoolean("download_config_success", false));
        assertTrue(OperationConfig.requireInstance().hasNewVersion());

        new NotificationReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));

        NotificationManager manager = (NotificationManager) app.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getNotification(1);
        return Shadows.shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void fetchedBannerIsNotifiedAndOpensTheBrowser() throws Exception {
        Intent opened = notifiedAfterFetching("browser", "<targetUrl>http://www.example/summer</targetUrl>");
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://www.example/summer", opened.getStringExtra("targetUrl"));
        assertEquals("Summer", opened.getStringExtra("browser_title"));
        assertEquals("New frames", opened.getStringExtra("info"));
    }

    @Test
    public void bannerWithoutImageSizesIsStillNotified() throws Exception {
        imageSizes = "";
        Intent opened = notifiedAfterFetching("browser", "<targetUrl>http://www.example/summer</targetUrl>");
        assertEquals("http://www.example/summer", opened.getStringExtra("targetUrl"));
    }

    @Test
    public void appBannerOpensTheMarketSearchOrTheApp() throws Exception {
        Intent market = notifiedAfterFetching("app", "<actionName>market</actionName>");
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=" + RuntimeEnvironment.getApplication().getString(
                com.tencent.qqcamera.R.string.about_string_name), market.getDataString());
    }
}
