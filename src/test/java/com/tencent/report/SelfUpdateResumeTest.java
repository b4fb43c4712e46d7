package com.tencent.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.camera.tool.AppQueueNode;
import com.tencent.common.FilterRecordPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Self-update: a download that stopped half-way (pref "downloading") is resumed by UpdateService
 * from where the file ends, with its progress notification, and the installer opens the APK.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateResumeTest {

    private final byte[] apk = new byte[3000];
    private HttpServer server;
    private volatile String range;
    private volatile boolean rangeIgnored;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pkg/QQCamera.apk", exchange -> {
            String header = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            if (header != null) {
                range = header;
                from = rangeIgnored ? 0 : Integer.parseInt(header.substring("bytes=".length(), header.length() - 1));
            }
            byte[] body = Arrays.copyOfRange(apk, from, apk.length);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void serverIgnoringTheRangeStillGivesTheWholeApk() throws Exception {
        rangeIgnored = true;
        stoppedDownloadResumesAndOpensTheInstaller();
    }

    @Test
    public void stoppedDownloadResumesAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File partial = new File(AppQueueNode.getStoragePath(), "QQCamera.apk");
        partial.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(apk, 0, 1000);
        }
        // What the stopped download left: its flag, name, the address the update check gave (not
        // qqcamera.server, which stays at the pom's port 9) and the file's full length.
        FilterRecordPrefs prefs = FilterRecordPrefs.getInstance();
        prefs.putBoolean("downloading", true);
        prefs.putString("apkname", "QQCamera.apk");
        prefs.putString("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pkg/QQCamera.apk");
        prefs.putLong("file_length", apk.length);
        prefs.putBoolean("download_finish", false);
        prefs.save();

        Robolectric.buildService(UpdateService.class).create();
        NotificationManager manager = (NotificationManager) app.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE);
        assertNotNull(Shadows.shadowOf(manager).getNotification(19172439));

        Intent installer = null;
        for (int i = 0; i < 100 && installer == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            installer = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("installer not opened", installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("bytes=1000-", range);
        assertArrayEquals(apk, Files.readAllBytes(partial.toPath()));
    }
}
