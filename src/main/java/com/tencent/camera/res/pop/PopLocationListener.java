/*
 * Receives location updates for PopManager; a valid location writes the altitude slot and calls
 * refresh, which resends the condition request. Errors and null or invalid locations change
 * nothing.
 */
package com.tencent.camera.res.pop;

import com.tencent.camera.res.callback.ResourceCallback;
import com.tencent.camera.res.location.provider.LbsLocationInfo;

class PopLocationListener extends ResourceCallback {
    final PopManager manager;

    PopLocationListener(PopManager manager, int resId) {
        super(resId);
        this.manager = manager;
    }

    @Override
    protected void onReceive(Object result) {
        onLocation((LbsLocationInfo) result);
    }

    @Override
    protected void onError(int timeoutSeconds) {
    }

    protected void onLocation(LbsLocationInfo info) {
        if (info != null && info.isValid()) {
            this.manager.applyLocation(info);
            this.manager.refresh();
        }
    }
}
