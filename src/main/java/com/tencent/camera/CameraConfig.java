package com.tencent.camera;

import android.os.Build;

/**
 * The device flags of QQCamera and its preview views, read from PhoneProperty (the matched entry
 * of the device config). A flag that PhoneProperty holds under no name is a quirk no device entry
 * sets, so it answers false, or 0 for the preset.
 */
public class CameraConfig {
    private static final CameraConfig instance = new CameraConfig();

    public static CameraConfig getInstance() {
        return instance;
    }

    private static PhoneProperty device() {
        return PhoneProperty.instance();
    }

    public boolean isAdapted() {
        return device().isAdaptive();
    }

    public boolean isIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public boolean hasFrontCamera() {
        return !device().isNoFrontCamera();
    }

    /** A front camera reached through the vendor's own class, not through Camera.open(id). */
    public boolean isVendorDevice() {
        return device().isMoto22SupportFrontCamera();
    }

    public boolean forceCameraSwitch() {
        return device().isMoto22SupportFrontCamera();
    }

    public boolean supportsZoom() {
        return device().isZoomSupport();
    }

    public boolean supportsContinuousFocus() {
        return device().isSupportAutoFocus();
    }

    public boolean hideFrontFlash() {
        return device().isFrontCameraCloseFlash();
    }

    public boolean isLowEndDevice() {
        return !device().isHighCapabilityGPU();
    }

    public boolean forceOriginalLayout() {
        return device().isUseOriginalCamera();
    }

    public boolean supportsGlPreview() {
        return !device().isUnsupportGlES20();
    }

    public boolean useGlRender() {
        return !device().isNotUseSurfaceTexture();
    }

    public boolean matchPreviewWidth() {
        return device().isEqualPicAndPreviewSize();
    }

    public boolean supportsLensFilter() {
        return device().isEnableOriginalFilter();
    }

    public boolean usePreviewCallbackBuffer() {
        return !device().isCannotReuseFrameBuffer();
    }

    public boolean releasesBuffersOnLensFilter() {
        return device().isClearPreviewCallback();
    }

    public boolean skipsFramesUntilReady() {
        return device().getDelayFrameCount() > 0;
    }

    public boolean delaysFilterChange() {
        return device().isDelayDisplayGSLView();
    }

    public boolean rotateFrontDisplay270() {
        return device().getFrontPreviewOrientation23() == 270;
    }

    public boolean rotateBackDisplay180() {
        return device().getPreviewOrientation23() == 180;
    }

    public boolean flipFrontRenderY() {
        return device().getFrontNeedFlip();
    }

    public boolean keepFrontRenderY() {
        return !device().getFrontNeedFlip();
    }

    public boolean rotateFrontPicture() {
        return device().isFrontCameraReverseOritationWithFilter();
    }

    public boolean rotateFrontRender180() {
        return false;
    }

    public boolean flipFrontPreview() {
        return false;
    }

    public boolean flipFrontVertically() {
        return false;
    }

    public boolean mirrorFrontRotated() {
        return false;
    }

    public boolean mirrorFrontResetAt90() {
        return false;
    }

    public boolean mirrorFrontRotatedAlt() {
        return false;
    }

    public boolean rotateBackPicture() {
        return false;
    }

    public boolean offsetBackOrientation() {
        return false;
    }

    public boolean offsetBackOrientationAlt() {
        return false;
    }

    public boolean forceExifRotation() {
        return false;
    }

    public boolean useGlRotation() {
        return false;
    }

    public boolean isLandscapePreview() {
        return false;
    }

    public boolean showCapturedPicture() {
        return false;
    }

    public boolean releaseAfterCapture() {
        return false;
    }

    public boolean applyWhiteBalanceOnStart() {
        return false;
    }

    public boolean needsRgbPreview() {
        return false;
    }

    public boolean isLensFilterDisabled() {
        return false;
    }

    public int getPresetValue() {
        return 0;
    }
}
