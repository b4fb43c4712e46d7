package com.tencent.camera;

import com.tencent.camera.res.timing.TimedController;

class LocationLoadCallback extends TimedController {
    final LocationView locationView;

    LocationLoadCallback(LocationView locationview, int i) {
        super(i);
        this.locationView = locationview;
    }

    @Override
    protected void onExpired(boolean flag) {
        // A false flag ends the loading state on timeout; a true flag does nothing here.
        if (!flag) {
        	locationView.updateEmptyState();
        }
    }
}
