package com.tencent.camera;

import android.view.View;

/**
 * The filter button: opens the filter bar's list (filled on its first opening) or closes it.
 */
class FilterToggleClickListener implements View.OnClickListener {
    final QQCamera camera;

    FilterToggleClickListener(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        if (!camera.cameraReady) {
            return;
        }
        if (camera.filterBar.isExpanded()) {
            camera.filterBar.hide(false, true);
        } else {
            camera.filterBar.expand();
        }
    }
}
