/*
 * When run, it shows the activity's settings panel and hides the module selection view.
 */
package com.tencent.camera;

import android.view.View;

class HideControlsRunnable implements Runnable {

    final CameraActivity activity;
    HideControlsRunnable(CameraActivity activity){
        this.activity = activity;
    }
    public void run() {
        activity.showSettingsPanel();
        activity.moduleSelectionView.setVisibility(View.GONE);
    }
}
