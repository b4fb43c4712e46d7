package com.tencent.camera;

import com.tencent.advert.BusDataFetcher;

/**
 * Starts a data fetch that reports to the activity's adDataCallback.
 */
class CameraActivityRunnable implements Runnable {
    final CameraActivity activity;

    CameraActivityRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    public void run() {
        BusDataFetcher.fetchBusData(activity.adDataCallback);
    }
}
