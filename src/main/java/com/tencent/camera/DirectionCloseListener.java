/*
 * Closes the direction panel without saving anything: it hides the owner's panel container,
 * restores the activity's controls and, when the gallery config is enabled, reports the panel as
 * closed.
 */
package com.tencent.camera;

import android.view.View;

import com.tencent.gallery.common.GalleryConfig;

class DirectionCloseListener implements View.OnClickListener {
    final CameraControlBar owner;

    DirectionCloseListener(CameraControlBar cameraControlBar) {
        owner = cameraControlBar;

    }

    @Override
    public void onClick(View v) {
        owner.previewDirectionView.setVisibility(View.GONE);
        owner.cameraActivity.restoreControls();
        if (GalleryConfig.enabled) {
            owner.cameraActivity.onPanelClosed(true);
        }
    }
}
