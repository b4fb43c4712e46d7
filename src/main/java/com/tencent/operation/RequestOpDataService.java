package com.tencent.operation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.qq.jce.wup.UniPacket;
import com.tencent.util.AppInstallChecker;
import com.tencent.util.DownloadListener;
import com.tencent.util.DownloadTask;
import com.tencent.util.HttpTask;
import com.tencent.util.PacketFactory;

import java.io.File;

import CommonClientInterface.stReqHeader;
import ScrapClientInterface.stBusReq;

/**
 * Fetches the camera's ad button data from the business-data service; AdDataCallback fills
 * OperationConfig, and the button images are saved in the cache folder, where the camera's mode
 * bar reads them.
 */
public class RequestOpDataService extends Service {

    LocalBroadcastManager localBroadcastManager;

    @Override
    public void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stReqHeader header = PacketFactory.buildHeader("Scrap", "getFastBusData",
                String.valueOf(AppInstallChecker.getAppVersionCode(this)),
                AppInstallChecker.getAppVersionName(this));
        stBusReq req = new stBusReq();
        req.setBusVersion(0);
        UniPacket packet = new UniPacket();
        packet.setServantName("Scrap");
        packet.setFuncName("getFastBusData");
        packet.setEncodeName("UTF-8");
        packet.put("stReqHeader", header);
        packet.put("stBusReq", req);
        new Thread(new HttpTask(PacketFactory.buildUrl("Scrap", "getFastBusData"),
                new AdDataCallback(this), packet.encode())).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Downloads url into the cache folder as name, on the calling thread; true once it is saved.
     */
    boolean downloadImage(String url, String name) {
        final boolean[] saved = new boolean[1];
        new DownloadTask(url, getCacheDir().getPath(), name, new DownloadListener() {
            @Override
            public void onDownloadComplete(File downloadFile) {
                saved[0] = true;
            }

            @Override
            public void onDownloadError(Exception exception) {
            }

            @Override
            public void onDownloadProgress(int percent) {
            }

            @Override
            public void onFailureWithCode(Exception e, int statusCode) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, false).run();
        return saved[0];
    }
}
