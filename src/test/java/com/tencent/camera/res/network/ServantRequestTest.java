package com.tencent.camera.res.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import MTT.WeatherReq;
import MTT.WeatherRsp;

import com.qq.wup.server.QPublicServer;
import com.tencent.report.ServerSetting;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A servant request goes as a UniPacket to the configured server, and its answer comes back. */
public class ServantRequestTest {
    private final QPublicServer server = new QPublicServer();
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

    @Before
    public void startServer() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, server.start());
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    private ServantRequest weatherRequest(String county) {
        ServantRequest request = new ServantRequest(4, "qpublic.getWeather", 1, "http://203.0.113.1:10000") {
            @Override
            public void onFailure() {
                results.add("failure");
            }

            @Override
            public void onResult(Object result) {
                results.add(result);
            }
        };
        request.setValue(new WeatherReq("ch", "Guangdong", "Shenzhen", county));
        return request;
    }

    @Test
    public void answerOfTheServerReachesOnResult() throws Exception {
        WeatherRsp held = new WeatherRsp();
        held.name = "Shenzhen";
        held.temperature = "21";
        server.putWeather("Shenzhen", held);
        assertTrue(weatherRequest("Nanshan").urls[0].startsWith("http://127.0.0.1:"));
        weatherRequest("Nanshan").startNow();
        assertEquals(held, results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void noAnswerEndsInOnFailure() throws Exception {
        server.putWeather("Beijing", new WeatherRsp());
        weatherRequest("Nanshan").startNow();
        assertEquals("failure", results.poll(10, TimeUnit.SECONDS));
    }
}
