/*
 * Night photo mode. On start it sets scene mode "night", or "auto" on phones flagged XiaoMi3.
 * Entering sets macro focus, disables face detection and locks auto exposure, then applies a
 * NightLevelFilter after the base entry. On XiaoMi3, each shutter press forces flash "on" before
 * capturing, and statistics event 164 is reported afterwards.
 */
package com.tencent.camera;

import android.hardware.Camera;
import android.view.View;

import com.valtetor.filter.NightLevelFilter;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

public class NightMode extends FaceCameraModule {
    public NightMode() {
        super();
        shutterIconRes = R.drawable.ic_camera_night;
    }

    @Override
    public void onModeStart(CameraActivity camera) {
        super.onModeStart(camera);
        if (PhoneProperty.instance().isXiaoMi3()) {
            cameraController.setSceneMode("auto");
        } else {
            cameraController.setSceneMode("night");
        }
    }

    @Override
    public void onEnter(CameraActivity camera, View uiRoot, boolean startPreview) {
    	// Unlike MacroMode, these flags are set on every phone.
    	this.useMacroFocus = true;
    	super.enableFaceDetection = false;
    	super.lockAutoExposure = true;
    	super.lockAutoWhiteBalance = false;
        super.onEnter(camera, uiRoot, startPreview);
          NightLevelFilter levelFilter = new NightLevelFilter();
        cameraUi.applyFilter(levelFilter);
    }

    @Override
    public boolean supportsPreviewCallback() {
        return false;
    }

    @Override
    public void onShutterPressed() {
        if (PhoneProperty.instance().isXiaoMi3()) {
            // Parameters are read, changed and written back to the device before the capture is
            // triggered.
            Camera.Parameters params = cameraController.getParameters();
            params.setFlashMode("on");
            cameraController.getCameraDevice().setParameters(params);
        }
        super.onShutterPressed();
        StatisticsReporter.getInstance().reportTimeEvent(164);
    }
}
