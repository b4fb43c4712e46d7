/*
 * Ad-data callback that shows the ad dialog after data loads, but only on a main launch.
 */
package com.tencent.camera;

import com.tencent.advert.AdDialogManager;
import com.tencent.ad.AdDataCallback;

class FilterDownloadCallback implements AdDataCallback {

    final CameraActivity activity;

    FilterDownloadCallback(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onBusDataLoaded() {
    	if (activity.isMainLaunch()) {
            // The manager is created on first use and reused on later loads, together with the
            // activity's adStateCallback.
            if (activity.adDialogManager == null) {
            	activity.adDialogManager = new AdDialogManager(activity,
            			activity.adStateCallback);
            }
            activity.adDialogManager.showAd(true);
        }
    }
}
