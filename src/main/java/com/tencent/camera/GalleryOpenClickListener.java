/*
 * Handles taps on the gallery button. It starts a GT timing mark, then declines to open while mode
 * 0 is capturing or can't start a capture. It may switch the activity into gallery mode, hides a
 * visible mode selection view, and opens the gallery. Mode 0 casts currentModule to CameraModule3,
 * so that mode must hold one.
 */
package com.tencent.camera;

import android.view.View;

import com.tencent.gallery.common.GalleryConfig;
import com.tencent.wstt.gt.client.GT;

class GalleryOpenClickListener implements View.OnClickListener {
	
	 final CameraActivity activity;
	
	 GalleryOpenClickListener(CameraActivity activity) {
		 this.activity = activity;
	}
	 
	@Override
    public void onClick(View view) {
        // The mark starts before the early return, so a blocked tap still starts it.
        GT.startTimeGlobal("Open Gallery", "onClick Until Gallery Showed");
        // In photo mode the gallery only opens while no capture is running and a capture could start
        if (activity.currentModeId == 0
            && (((CameraModule3) activity.currentModule).isCapturing()
            || !((CameraModule3) activity.currentModule).canStartCapture())) {
            return;
        }
        // Mode 1 enters gallery mode here whether or not the selection view is showing.
        if (activity.currentModeId == 1
            && GalleryConfig.galleryEnabled
            && PhoneProperty.instance().isUseSurfaceViewVideo()) {
            activity.setGalleryMode(true);
        }

        if (activity.moduleSelectionView != null
                && activity.moduleSelectionView.getVisibility() == View.VISIBLE) {
            activity.moduleSelectionView.setVisibility(View.GONE);
            if (activity.currentModeId == 1
                    && GalleryConfig.galleryEnabled
                    && PhoneProperty.instance().isUseSurfaceViewVideo()) {
                activity.setGalleryMode(true);
            }
            // Mode 0 enters gallery mode only when the selection view was visible.
            if (activity.currentModeId == 0
                && GalleryConfig.galleryEnabled) {
                activity.setGalleryMode(true);
            }
        }
        boolean succeed = activity.openGallery();
        // Both bars are hidden only if opening succeeded and the gallery config is disabled.
        if (succeed && !GalleryConfig.galleryEnabled) {
            activity.topBar.setVisibility(View.INVISIBLE);
            activity.bottomBar.setVisibility(View.INVISIBLE);
        }
    }

}
