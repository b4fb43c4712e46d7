package com.tencent.camera.res.weather;

import static org.junit.Assert.assertEquals;

import MTT.WeatherRsp;

import com.qq.wup.server.QPublicServer;
import com.tencent.camera.res.info.WeatherInfo;
import com.tencent.camera.res.timing.ExpiringResourceTask;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.report.ServerSetting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The watermark's weather: the weather task (as the watermark mode's listener) gets the weather of
 * the saved place from the public servant on this machine, and the answer is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonResTest {
    private final QPublicServer server = new QPublicServer();

    @After
    public void stopServer() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void weatherOfThePlaceReachesTheWatermarkAndIsKept() throws Exception {
        WeatherRsp held = new WeatherRsp();
        held.name = "Shenzhen";
        held.temperature = "21";
        held.weather_time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        server.putWeather("Shenzhen", held);
        System.setProperty(ServerSetting.PROPERTY, server.start());
        FilterRecordPrefs prefs = FilterRecordPrefs.getInstance();
        prefs.putLong("position.expire_time", System.currentTimeMillis() + 600000L);
        prefs.putString("position.Nation", "China");
        prefs.putString("position.Province", "Guangdong");
        prefs.putString("position.City", "Shenzhen");
        prefs.putString("position.District", "Nanshan");
        prefs.save();

        final BlockingQueue<WeatherInfo> ticks = new LinkedBlockingQueue<WeatherInfo>();
        ExpiringResourceTask watermark = new ExpiringResourceTask() {
            @Override
            protected void onTick(Object info) {
                ticks.add((WeatherInfo) info);
            }
        };
        watermark.ensureRunning(true);
        WeatherInfo info = null;
        for (int i = 0; i < 60 && info == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            info = ticks.poll();
        }
        assertEquals("21°", info == null ? null : info.getTemperature());
        assertEquals("21", FilterRecordPrefs.getInstance().getString("weather.temperature", null));
    }
}
