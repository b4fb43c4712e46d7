package com.tencent.camera;

import com.tencent.advert.AdDialogManager;
import com.tencent.advert.BusDataListener;

/**
 * Shows the advert dialog once bus data has loaded, only on a main launch.
 */
class FilterDownloadCallback implements BusDataListener {

    final CameraActivity activity;

    FilterDownloadCallback(CameraActivity paramCameraActivity) {
        activity = paramCameraActivity;
    }

    @Override
    public void onBusDataLoaded() {
    	if (activity.isMainLaunch()) {
            // The ad manager is created lazily and reused afterwards.
            if (activity.adManager == null) {
            	activity.adManager = new AdDialogManager(activity,
            			activity.stateListener);
            }
            activity.adManager.showAd(activity.adParams);
        }
    }
}
