package com.tencent.CloudService;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.qq.wup.server.CloudServer;
import com.tencent.CloudService.NetworkBase.CloudConfiguration;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The cloud album's surroundings in a test: the replacement servants on loopback (with the account
 * 10001 / secret), a strong Wi-Fi connection, and the CloudService created and bound as the system
 * binds it for the two actions the app uses.
 */
class CloudTestEnv {
    static final String ACCOUNT = "10001";
    static final String PASSWORD = "secret";

    final CloudServer server = new CloudServer();
    final Application app = RuntimeEnvironment.getApplication();
    ServiceController<CloudService> controller;

    CloudService start() throws Exception {
        System.setProperty(CloudConfiguration.SERVER_PROPERTY, server.start());
        server.addAccount(ACCOUNT, PASSWORD);

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setRssi(-40);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        controller = Robolectric.buildService(CloudService.class);
        for (String action : new String[] {CloudService.ACTION_LOGIN, CloudService.ACTION_BUSINESS}) {
            Intent intent = new Intent(action).setPackage(app.getPackageName());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, CloudService.class), controller.get().onBind(intent));
        }
        controller.create();
        idle();
        return controller.get();
    }

    void stop() {
        controller.destroy();
        server.stop();
        System.setProperty(CloudConfiguration.SERVER_PROPERTY, "http://127.0.0.1:9"); // the pom\'s setting: nobody listens there
    }

    /** The folder the album backup scans (DCIM/Camera as the class saw it), emptied. */
    static File cameraDir() throws Exception {
        Field dcim = UploadPhotoManager.class.getDeclaredField("DCIM_CAMERA");
        dcim.setAccessible(true);
        File dir = new File((String) dcim.get(null));
        dir.mkdirs();
        for (File file : dir.listFiles())
            file.delete();
        return dir;
    }

    /** A JPEG of the given size. */
    static File photo(File dir, String name, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(width / 2, height / 2, 0xff0000);
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the servants answer on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            idle();
            Thread.sleep(20);
        }
        idle();
    }
}
