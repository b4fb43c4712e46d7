package com.tencent.camera;

import com.tencent.camera.res.timing.TimedController;

class LocationLoadCallback extends TimedController {
    final LocationView locationView;

    LocationLoadCallback(LocationView locationView, int i) {
        super(i);
        this.locationView = locationView;
    }

    @Override
    protected void onExpired(boolean explicit) {
        // explicit false ends the loading state on timeout; explicit true does nothing here. The
        // timer ticks on its own thread: the views are updated on the UI thread, after the click
        // that started the timer has shown its spinner.
        if (!explicit) {
            locationView.post(new Runnable() {
                @Override
                public void run() {
                    locationView.updateEmptyState();
                }
            });
        }
    }
}
