package com.tencent.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.provider.OpDataHelper;
import com.tencent.provider.ResourceProvider;
import com.tencent.qqcamera.R;
import com.tencent.util.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pop-up ad: business-data rows in the provider, the ad image fetched from a server on this
 * machine, then the dialog shown while the ad's time and period allow, and its button followed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDialogManagerTest {

    private HttpServer server;
    private Dialog shown;

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/opad/pop.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, image.length);
                OutputStream out = exchange.getResponseBody();
                out.write(image);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static ContentValues row(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("version", 3);
        values.put("command", "pullApp");
        values.put("key", key);
        values.put("value", value);
        return values;
    }

    @Test
    public void adIsShownOnceItsImageIsCachedAndItsButtonOpensTheUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.setContext(activity.getApplicationContext());
        // Tests share one process, where onCreate would prefix the package name once more.
        ResourceProvider.AUTHORITY = ".provider.ResourceProvider";
        Robolectric.buildContentProvider(ResourceProvider.class).create();
        String picUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/opad/pop.png";
        List<ContentValues> rows = new ArrayList<ContentValues>();
        rows.add(row("text", "New filters\\nare here"));
        rows.add(row("picUrl", picUrl));
        rows.add(row("buttonText", "Open"));
        rows.add(row("buttonUrl", "http://www.example/ad"));
        rows.add(row("timeEnd", "2099-01-01 10:00:00"));
        rows.add(row("miniVersion", "0"));
        rows.add(row("period", "1"));
        rows.add(row("mode", "1"));
        OpDataHelper.replaceOpData(rows);

        AdDialogManager manager = new AdDialogManager(activity, new DialogHost() {
            @Override
            public void showDialog(Dialog dialog) {
                shown = dialog;
                dialog.show();
            }
        });
        // The first call only fetches the image.
        manager.showAd(true);
        File cached = null;
        for (int i = 0; i < 100 && (cached == null || !cached.exists()); i++) {
            Thread.sleep(50);
            File dir = new File(activity.getExternalFilesDir(null), "opad");
            cached = new File(dir, "pop.png");
        }
        ShadowLooper.idleMainLooper();
        assertNull(shown);

        manager.showAd(true);
        ShadowLooper.idleMainLooper();
        assertNotNull("ad not shown", shown);
        assertEquals("New filters\nare here",
                ((TextView) shown.findViewById(R.id.op_ad_text)).getText().toString());
        Button button = (Button) shown.findViewById(R.id.op_ad_btn);
        assertEquals("Open", button.getText().toString());

        button.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.example/ad", opened.getDataString());

        // Within the one-day period the ad stays away.
        shown = null;
        manager.showAd(true);
        ShadowLooper.idleMainLooper();
        assertNull(shown);
    }
}
