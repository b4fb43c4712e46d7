package com.tencent.camera.res.network;

import static org.junit.Assert.assertEquals;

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

/**
 * A servant request that the configured server cannot answer ends in onFailure (its answer reaching
 * the watermark is in WatermarkResourcesTest).
 */
public class ServantRequestTest {
    private final QPublicServer server = new QPublicServer();
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

    @Before
    public void startServer() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, server.start());
    }

    @After
    public void stopServer() {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:9"); // the pom\'s setting: nobody listens there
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
    public void noAnswerEndsInOnFailure() throws Exception {
        server.putWeather("Beijing", new WeatherRsp());
        weatherRequest("Nanshan").startNow();
        assertEquals("failure", results.poll(10, TimeUnit.SECONDS));
    }
}
