package com.tencent.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.util.AppInstallChecker;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private static final byte[] APK = new byte[20000];

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pkg/missing.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.createContext("/pkg/app.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, APK.length);
                OutputStream out = exchange.getResponseBody();
                out.write(APK);
                out.close();
            }
        });
        server.start();
        // 1 GB free on the external storage, so the space check lets the download run.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void apkIsDownloadedAndTheInstallerOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pkg/app.apk";
        UpdateService.startDownload(app, "Pitu", url);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("Pitu", start.getStringExtra("Name"));

        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        service.onStartCommand(start, 0, 1);

        File apk = new File(AppInstallChecker.downloadDir, "Pitu.apk");
        Intent installer = null;
        for (int i = 0; i < 100 && (installer == null || !service.downloadTasks.isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            if (installer == null) {
                installer = shadowOf(service).getNextStartedActivity();
            }
        }
        assertNotNull("installer not opened", installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Pitu", shadowOf(done).getContentTitle());
    }

    @Test
    public void failedDownloadLeavesANotificationThatStartsItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pkg/missing.apk";
        Intent start = new Intent(app, UpdateService.class).putExtra("UpdateUrl", url).putExtra("Name", "Pitu");
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        for (int i = 0; i < 100 && !service.downloadTasks.isEmpty(); i++) {
            Thread.sleep(50);
        }

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification failed = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(com.tencent.qqcamera.R.string.download_failed),
                shadowOf(failed).getContentText());
        Intent retry = shadowOf(failed.contentIntent).getSavedIntent();
        assertEquals(url, retry.getStringExtra("UpdateUrl"));
        assertEquals(UpdateService.class.getName(), retry.getComponent().getClassName());
    }
}
