/*
 * Relays continuous-autofocus movement events to the focus manager's onFocusStart, on API 16 and
 * up. Events are ignored while the module has a capture resume pending.
 */
package com.tencent.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;

@TargetApi(value = 16)
final class AutoFocusMoveListener implements android.hardware.Camera.AutoFocusMoveCallback
{

    final CameraModule3 owner;

    AutoFocusMoveListener(CameraModule3 cameraActivity)
    {
        owner = cameraActivity;
    }

    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        if (!owner.isCaptureResumePending) {
            owner.focusManager.onFocusStart(start);
        }
    }
}
