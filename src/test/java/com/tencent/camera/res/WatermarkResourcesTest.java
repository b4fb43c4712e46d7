package com.tencent.camera.res;

import static org.junit.Assert.assertEquals;

import MTT.PopInfo;
import MTT.PopRspInfo;
import MTT.WeatherRsp;

import com.qq.wup.server.QPublicServer;
import com.tencent.camera.res.info.NoteInfo;
import com.tencent.camera.res.info.WeatherInfo;
import com.tencent.camera.res.timing.ExpiringResourceTask;
import com.tencent.camera.res.timing.PrimaryResourceTask;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.report.ServerSetting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The watermark's sources, as the watermark mode's listeners start them: the weather of the saved
 * place and the pop-up notes come from the public servant on this machine. The sources live as
 * long as the process, so one server answers the whole class.
 */
@RunWith(RobolectricTestRunner.class)
public class WatermarkResourcesTest {
    private static final QPublicServer server = new QPublicServer();
    private final BlockingQueue<Object> ticks = new LinkedBlockingQueue<Object>();

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, server.start());
    }

    @AfterClass
    public static void stopServer() {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:9"); // the pom\'s setting: nobody listens there
        server.stop();
    }

    @Before
    public void freshSources() {
        newSources(ResourceManager.POP, ResourceManager.COMMON, ResourceManager.WEATHER);
        // Nor the weather's listeners: an earlier test's screens, never closed, keep theirs registered.
        ResourceManager.getEntryRes(4).clear();
    }

    /**
     * A new process makes the sources afresh: an earlier test may have left them started, their
     * requests pointed at the pom's server or their listeners on its host.
     */
    public static void newSources(ResourceHolder... holders) {
        for (ResourceHolder holder : holders) {
            holder.release();
            // The holder keeps what it released softly: dropped, as a collection would.
            ReflectionHelpers.setField(ReflectionHelpers.getField(holder, "delegate"), "reference", null);
        }
    }

    /** Idles the app's clock until the task's ticks give the expected text. */
    private String awaitTick(String expected, boolean weather) throws InterruptedException {
        String text = null;
        for (int i = 0; i < 60 && !expected.equals(text); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Object tick = ticks.poll();
            if (tick != null) {
                text = weather ? ((WeatherInfo) tick).getTemperature() : ((NoteInfo) tick).getTitle();
            }
        }
        return text;
    }

    @Test
    public void weatherOfThePlaceReachesTheWatermarkAndIsKept() throws Exception {
        assertEquals("21°", weatherOfTheSavedPlace("yyyyMMddHHmmss"));
        assertEquals("21", FilterRecordPrefs.getInstance().getString("weather.temperature", null));
    }

    /** Serves 21 degrees, issued now in the given form, for the saved place, and waits for it to tick. */
    private String weatherOfTheSavedPlace(String timeForm) throws Exception {
        WeatherRsp held = new WeatherRsp();
        held.name = "Shenzhen";
        held.temperature = "21";
        held.weather_time = new SimpleDateFormat(timeForm).format(new Date());
        server.putWeather("Shenzhen", held);
        FilterRecordPrefs prefs = FilterRecordPrefs.getInstance();
        prefs.putLong("position.expire_time", System.currentTimeMillis() + 600000L);
        prefs.putString("position.Nation", "China");
        prefs.putString("position.Province", "Guangdong");
        prefs.putString("position.City", "Shenzhen");
        prefs.putString("position.District", "Nanshan");
        prefs.save();

        ExpiringResourceTask task = new ExpiringResourceTask() {
            @Override
            protected void onTick(Object info) {
                ticks.add(info);
            }
        };
        // Listening before the source is asked, so that a quick answer is not missed.
        task.start();
        task.ensureRunning(true);
        return awaitTick("21°", true);
    }

    @Test
    public void weatherWithItsTimeWrittenAsADateReachesTheWatermark() throws Exception {
        // The form the response's field names for its time: not a number.
        assertEquals("21°", weatherOfTheSavedPlace("yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void popOfTheListReachesTheWatermark() throws Exception {
        ArrayList<PopInfo> pops = new ArrayList<PopInfo>();
        pops.add(new PopInfo(1, "Happy new year", "", 0));
        server.addPop(new PopRspInfo(1, 7, "festival", 1, pops, ""));

        PrimaryResourceTask task = new PrimaryResourceTask() {
            @Override
            protected void onTick(Object info) {
                ticks.add(info);
            }
        };
        // Listening before the source is asked, so that a quick answer is not missed.
        task.start();
        task.ensureRunning(true);
        assertEquals("Happy new year", awaitTick("Happy new year", false));
    }
}
