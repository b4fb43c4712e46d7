/*
 * Runnable that ends an adjust session and switches the panel to photo preview. It restores the
 * saved photo mode, hides the popups and the adjust view, then shows the preview with the
 * controller's pending angle while the shutter and bottom bar are hidden.
 */
package com.tencent.camera;

import android.view.View;

import com.tencent.qqcamera.R;

class AdjustRestoreTask implements Runnable {
	DirectAdjustController owner;
	AdjustRestoreTask(DirectAdjustController controller){
		owner = controller;
	}
	@Override
    public void run() {
        this.owner.adjusting = false;
        PhotoSettings.getInstance().putSetting(PhotoSettings.photoModeKey, Integer.valueOf(this.owner.savedValue));
        this.owner.panel.hidePopups(null, false);
        View directAdjustView = this.owner.host.cameraActivity.findViewById(R.id.photo_direct_adjust);
        if (directAdjustView != null) {
            directAdjustView.setVisibility(View.GONE);
        }
        this.owner.panel.setCallback(this.owner.host);
        // Rotation and photoUri must be set before initPhotoPreview, which builds the preview from
        // them.
        this.owner.panel.rotation = this.owner.pendingAngle;
        this.owner.panel.photoUri = this.owner.host.getThumbnailUri();
        this.owner.panel.initPhotoPreview();
        this.owner.host.cameraActivity.getShutterButton().setVisibility(View.GONE);
        this.owner.host.cameraActivity.getBottomBar().setVisibility(View.GONE);
        this.owner.panel.getPreviewDirectionView().setVisibility(View.VISIBLE);
        // Set last, so AdjustBackButtonListener sees ready only once the preview views are in
        // place.
        this.owner.ready = true;
    }
}
