package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqcamera.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen's text goes as the form's "data" to the feedback server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SettingFeedbackActivityTest {
    private final BlockingQueue<String> forms = new LinkedBlockingQueue<String>();
    private HttpServer server;

    @After
    public void stopServer() {
        System.setProperty("feedback.url", "http://127.0.0.1:9"); // the pom\'s setting: nobody listens there
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void typedFeedbackIsPostedAndTheScreenCloses() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/custFeedback/feedback.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) >= 0) {
                    body.write(b);
                }
                forms.add(URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
                byte[] ok = "ok".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, ok.length);
                exchange.getResponseBody().write(ok);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("feedback.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/custFeedback/feedback.php");

        SettingFeedbackActivity activity = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.setting_content)).setText("the flash stays on");
        assertTrue(activity.findViewById(R.id.setting_send_feedback_button).performClick());

        String form = forms.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(form), form != null && form.startsWith("data=")
                && form.contains("\"Content\":\"the flash stays on\""));
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
    }

    /** The feedback names the signed-in user, none here: reading that leaves the user's settings as they are. */
    @Test
    public void feedbackWithNoSignedInUserKeepsTheSettings() throws Exception {
        PhotoSettings.getInstance().putSetting(PhotoSettings.screenBrightnessKey, false);
        try {
            SettingFeedbackActivity activity = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.setting_content)).setText("the flash stays on");
            assertTrue(activity.findViewById(R.id.setting_send_feedback_button).performClick());
            assertEquals(Boolean.FALSE, PhotoSettings.getInstance().getSetting(PhotoSettings.screenBrightnessKey));
            // The send fails (nobody listens): its answer is taken here, not by the next test's screen.
            String failed = activity.getString(R.string.feedback_send_failed);
            for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            PhotoSettings.getInstance().putSetting(PhotoSettings.screenBrightnessKey, true);
        }
    }
}
