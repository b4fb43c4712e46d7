/*
 * Photo mode for close-ups. On macro-capable phones it turns off face detection and locks auto
 * exposure before entering, then schedules macro setup 800 ms later. Preview callbacks are
 * declined, and each shutter press reports statistics event 188 after the normal capture.
 */
package com.tencent.camera;

import android.os.Handler;
import android.view.View;

import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

public class MacroMode extends FaceCameraModule {

    public MacroMode() {
        super();
        shutterIconRes = R.drawable.macro_capture;
    }

    @Override
    public void onEnter(CameraActivity camera, View uiRoot, boolean startPreview) {
        // These flags are set before super.onEnter runs.
        if (PhoneProperty.instance().isUseMacroFocus()) {
            this.useMacroFocus = true;
            super.enableFaceDetection = false;
            super.lockAutoExposure = true;
            super.lockAutoWhiteBalance = false;
        }
        super.onEnter(camera, uiRoot, startPreview);
        // The Handler posts to the calling thread's looper.
        new Handler().postDelayed(new MacroModeSetupRunnable(this), 800);
    }

    @Override
    public boolean supportsPreviewCallback() {
        return false;
    }

    @Override
    public void onShutterPressed() {
        super.onShutterPressed();
        StatisticsReporter.getInstance().reportTimeEvent(188);
    }

}
