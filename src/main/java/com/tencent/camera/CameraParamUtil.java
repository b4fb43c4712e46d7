package com.tencent.camera;

import android.hardware.Camera;

import com.tencent.camera.tool.ConcreteTimedCache;

/**
 * Puts QQCamera's stored settings into camera parameters. A value the camera does not support is
 * left out, so the parameters keep what the driver had.
 */
class CameraParamUtil {

    /** Continuous picture focus where the camera has it. */
    static void applyDeviceDefaults(Camera.Parameters params) {
        applyFocusMode(params, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    static void applySceneMode(Camera.Parameters params, String mode) {
        if (ConcreteTimedCache.isSupported(mode, params.getSupportedSceneModes())) {
            params.setSceneMode(mode);
        }
    }

    static void applyColorEffect(Camera.Parameters params, String effect) {
        if (ConcreteTimedCache.isSupported(effect, params.getSupportedColorEffects())) {
            params.setColorEffect(effect);
        }
    }

    static void applyAntibanding(Camera.Parameters params, String antibanding) {
        if (ConcreteTimedCache.isSupported(antibanding, params.getSupportedAntibanding())) {
            params.setAntibanding(antibanding);
        }
    }

    static void applyWhiteBalance(Camera.Parameters params, String whiteBalance) {
        if (ConcreteTimedCache.isSupported(whiteBalance, params.getSupportedWhiteBalance())) {
            params.setWhiteBalance(whiteBalance);
        }
    }

    static void applyFocusMode(Camera.Parameters params, String focusMode) {
        if (ConcreteTimedCache.isSupported(focusMode, params.getSupportedFocusModes())) {
            params.setFocusMode(focusMode);
        }
    }

    /** The value is the compensation index as text, e.g. "-2"; one out of the camera's range or not a number is left out. */
    static void applyExposureCompensation(Camera.Parameters params, String value) {
        int index;
        try {
            index = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return;
        }
        if (index >= params.getMinExposureCompensation() && index <= params.getMaxExposureCompensation()) {
            params.setExposureCompensation(index);
        }
    }
}
