/*
 * Writes touch-focus positions into camera parameters under whichever key the device's parameters
 * show. onFocusChanged picks the key and whether to send an area or a point; applyFocusAreas then
 * writes the focus manager's rectangle in that format and sets touch-aec.
 */
package com.tencent.camera;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Handler;

public class TouchFocusModule extends PhotoModule {
    /**
     * Set by onFocusChanged; applyFocusAreas uses it as the parameter key.
     */
    String focusModeKey;
    boolean useFocusArea = false;
    boolean aecEnabled = true;

    public TouchFocusModule(CameraModule3 cameraHost, CameraActivity activity, Handler handler) {
        super(cameraHost, activity, handler);
    }

    @Override
    @TargetApi(10)
    void applyFocusAreas() {
        Rect focusRect = this.controller.getFocusManager().getFocusRect();
        if (focusRect != null) {
            if (useFocusArea) {
                // Area format: a rect from (100,200) to (300,400) is written as
                // "1,100,200,200,200".
                this.parameters.set(focusModeKey, "1," + focusRect.left + "," + focusRect.top + "," + focusRect.width() + "," + focusRect.height());
            } else {
                // Point format: the same rect is written as its centre, "200,300".
                this.parameters.set(focusModeKey, focusRect.centerX() + "," + focusRect.centerY());
            }
        }
        // Written even when there is no focus rect.
        this.parameters.set("touch-aec", aecEnabled ? "on" : "off");
    }


    @Override
    public void onFocusChanged() {
        // pick the vendor-specific touch focus parameter
        if (this.parameters.get("taking-picture-zoom") != null || this.parameters.get("touch-focus") != null) {
            focusModeKey = "touch-focus";
            useFocusArea = false;
        } else if (this.parameters.get("nv-areas-to-focus") != null) {
            focusModeKey = "nv-areas-to-focus";
            useFocusArea = true;
        } else if (this.parameters.get("mot-areas-to-focus") != null
                   || this.parameters.get("mot-max-burst-size") != null) {
            focusModeKey = "mot-areas-to-focus";
            useFocusArea = true;
        } else if (this.parameters.get("camera-name") != null && this.parameters.get("s3d-supported") != null) {
            focusModeKey = "touch-position";
            useFocusArea = false;
        } else {
            // This fallback leaves useFocusArea unchanged, false unless an earlier call set it.
            focusModeKey = "touch";
        }
    }
}
