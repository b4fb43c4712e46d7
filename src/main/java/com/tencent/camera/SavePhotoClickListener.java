/*
 * Handles the confirm button of the photo preview. It adds the turns the user made, rotationDelta,
 * to the stored rotation, then removes the captured photo, both its file and its content-provider
 * row, and closes the panel.
 */
package com.tencent.camera;

import android.view.View;

import java.io.File;

import com.tencent.camera.tool.AppSystemUtils;
import com.tencent.gallery.common.GalleryConfig;

class SavePhotoClickListener implements View.OnClickListener {
    final CameraControlBar owner;

    SavePhotoClickListener(CameraControlBar cameraControlBar) {
        owner = cameraControlBar;
    }

    @Override
    public void onClick(View v) {
        // The delta is added to the front-photo rotation for a front-camera shot, otherwise to
        // the general photo rotation; the stored sum is not wrapped.
        if (CameraHolder.isFrontCamera(owner.cameraUi.cameraController.getCameraId())) {
            // The stored value must be an Integer; a null or another type throws here, before
            // anything is deleted.
            int RotationSetting = (Integer) ((Integer) PhotoSettings.getInstance()
                    .getSetting(PhotoSettings.frontPhotoRotationKey)).intValue();
            RotationSetting += owner.rotationDelta;
            PhotoSettings.getInstance()
                    .putSetting(PhotoSettings.frontPhotoRotationKey, RotationSetting);
        } else {
            int RotationSetting = (Integer) ((Integer) PhotoSettings.getInstance()
                    .getSetting(PhotoSettings.photoRotationKey)).intValue();
            RotationSetting += owner.rotationDelta;
            PhotoSettings.getInstance()
                    .putSetting(PhotoSettings.photoRotationKey, RotationSetting);
        }
        // getPathFromUri turns the row into a file path. When a path is found, the file is deleted
        // if it is a regular file, and the finally block removes the row even if that deletion
        // throws.
        String photoPath = AppSystemUtils.getPathFromUri(owner.cameraActivity, owner.photoUri);
        if (photoPath != null) {
            try {
                File photoFile = new File(photoPath);
                if (photoFile.isFile() && photoFile.exists()) {
                    photoFile.delete();
                }
            } catch (Exception ex) {
                // the uri entry is still removed below
            } finally {
                if (owner.photoUri != null) {
                    owner.cameraActivity.getContentResolver()
                            .delete(owner.photoUri, null, null);
                }
            }
        } else if (owner.photoUri != null) {
            owner.cameraActivity.getContentResolver()
                    .delete(owner.photoUri, null, null);
        }
        owner.previewDirectionView.setVisibility(View.GONE);
        owner.cameraActivity.restoreControls();
        // Sets mode 1 here, while hidePopups sets mode 0 when it closes the photo preview.
        if (owner.callback != null) {
            owner.callback.setMode(1);
        }
        if (GalleryConfig.enabled) {
            owner.cameraActivity.onPanelClosed(true);
        }
    }
}
