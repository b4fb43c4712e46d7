package com.tencent.camera;

import android.view.View;

import com.tencent.gallery.common.GalleryConfig;

/**
 * Back button for the adjust view. Controls and the photo mode are restored only if no picture is
 * finishing, or once the restore task has completed.
 */
class AdjustBackButtonListener implements View.OnClickListener {
	DirectAdjustController owner;
	View adjustView;
	AdjustBackButtonListener(DirectAdjustController controller, View view){
		owner = controller;
		adjustView = view;
	}
	@Override
    public void onClick(View v) {
        if (this.adjustView != null) {
            this.adjustView.setVisibility(View.GONE);
            if (!this.owner.host.isPictureFinishing || (this.owner.adjusting && this.owner.ready)) {
                this.owner.host.cameraActivity.restoreControls();
                CameraModule3 cameraConfig = this.owner.host;
                cameraConfig.cameraUi.updateFilterBarVisibility();
                if (GalleryConfig.enabled) {
                    this.owner.host.cameraActivity.onPanelClosed(true);
                }
                this.owner.adjusting = false;
                // Puts back the photo mode that enterAdjust replaced with 0.
                PhotoSettings.getInstance().putSetting(PhotoSettings.photoModeKey, Integer.valueOf(this.owner.savedValue));
            }
        }
    }
}
