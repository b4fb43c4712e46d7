/*
 * Hands preview frames to face detection: a frame passes only when face detection is enabled, the
 * data is non-empty, FaceDataStore's faceEnabled flag is clear and the module selector is absent
 * or not visible.
 */
package com.tencent.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.tencent.facedetect.FaceDataStore;

class PreviewFrameCallback2 implements Camera.PreviewCallback {

    final PhotoModule owner;
    
    PreviewFrameCallback2(PhotoModule owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames are skipped while the module selector is VISIBLE.
        if (owner.activity.faceDetectEnabled && data != null && data.length > 0 && !FaceDataStore.getInstance().faceEnabled && (owner.activity.moduleSelectionView == null || owner.activity.moduleSelectionView != null && owner.activity.moduleSelectionView.getVisibility() != View.VISIBLE)) {
            int previewWidth = owner.parameters.getPreviewSize().width;
            int previewHeight = owner.parameters.getPreviewSize().height;
            // Only initial orientations 0 and 270 are dispatched; frames at other orientations are
            // dropped and leave the flag clear.
            if (owner.activity.initialOrientation == 0 || owner.activity.initialOrientation == 270) {
                Bundle extra = new Bundle();
                // The bundle carries both the camera's preview size and the on-screen preview size
                // computed by setPreviewSize, plus the current and initial orientation.
                extra.putInt("preview_parameter_width", previewWidth);
                extra.putInt("preview_parameter_height", previewHeight);
                extra.putInt("preview_view_width", owner.previewOffsetX);
                extra.putInt("preview_view_height", owner.previewOffsetY);
                extra.putInt("orientation", owner.activity.orientation);
                extra.putInt("orientation_compensation", owner.activity.initialOrientation);
                owner.activity.dispatchCameraMessage(21, owner.cameraId, 0, data, extra, 0);
                // Setting the flag makes later frames fail the check above while it stays true.
                FaceDataStore.getInstance().faceEnabled = true;
            }
        }
    }
}
