/*
 * Forwards each autofocus result to the owning module's focus manager, which schedules the end of
 * focusing. Results that arrive while the activity is paused are dropped.
 */
package com.tencent.camera;

import android.hardware.Camera;

final class AutoFocusListener implements android.hardware.Camera.AutoFocusCallback
{

    final CameraModule3 owner;

    AutoFocusListener(CameraModule3 cameraActivity)
    {
        owner = cameraActivity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (!owner.isActivityPaused) {
            owner.focusManager.scheduleFocusEnd(success);
        }
    }
}
