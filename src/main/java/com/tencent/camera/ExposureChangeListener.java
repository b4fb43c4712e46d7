/*
 * Applies an exposure value chosen in the exposure renderer to the camera controller, then reports
 * statistics event 126.
 */
package com.tencent.camera;

import com.tencent.camera.ui.ExposureRenderer;
import com.tencent.report.StatisticsReporter;

class ExposureChangeListener implements ExposureRenderer.OnExposureChangedListener {

    ExposureChangeListener(CameraModule3 cameraModule) {
        owner = cameraModule;
    }

    final CameraModule3 owner;

    @Override
    public void onExposureChanged(int i) {
        owner.cameraController.exposureCompensation = i;
        owner.isLightMetered = false;
        // The stored compensation is read back from the field and passed to applyExposure, so the
        // field and the applied value stay the same.
        owner.cameraController.applyExposure(owner.cameraController.exposureCompensation, false, true);
        StatisticsReporter.getInstance().reportTimeEvent(126);
    }
}
