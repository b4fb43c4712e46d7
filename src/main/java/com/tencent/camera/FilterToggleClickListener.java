package com.tencent.camera;

import android.view.View;

import com.valtetor.filter.LensFilter;

/**
 * The filter button: turns live filters off (plain lens) or back on with the filter chosen
 * before, and updates the button.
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
        camera.setLensFilterEnabled(!(camera.currentFilter instanceof LensFilter), true);
        camera.refreshFilterIcon();
    }
}
