/*
 * Confirms the direction check: it saves the preview rotation for the current camera, then closes
 * the panel the same way DirectionCloseListener does.
 */
package com.tencent.camera;

import android.view.View;
import android.widget.Toast;

import com.tencent.gallery.common.GalleryConfig;
import com.tencent.qqcamera.R;

class DirectionConfirmListener implements View.OnClickListener {
    final CameraControlBar owner;

    DirectionConfirmListener(CameraControlBar cameraControlBar) {
        owner = cameraControlBar;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(owner.cameraActivity.getApplicationContext(), R.string.preview_direct_corret_success, 200)
                .show();
        int camera = owner.cameraUi.cameraController.getCameraId();
        if (camera == CameraHolder.getInstance()
                .getFrontCameraId()) {
            // Stores getSavingCount mod 360 under the front or back preview-rotation key, matching
            // the current camera; hidePopups and hidePreviewDirection read these keys back for
            // setDisplayOrientation. Example: 450 is stored as 90.
            PhotoSettings.getInstance()
                    .putSetting(PhotoSettings.frontPreviewRotationKey, owner.cameraUi.getSavingCount() % 360);
        } else {
            PhotoSettings.getInstance()
                    .putSetting(PhotoSettings.backPreviewRotationKey, owner.cameraUi.getSavingCount() % 360);
        }
        owner.previewDirectionView.setVisibility(View.GONE);
        owner.cameraActivity.restoreControls();
        if (GalleryConfig.enabled) {
            owner.cameraActivity.onPanelClosed(true);
        }
    }
}
