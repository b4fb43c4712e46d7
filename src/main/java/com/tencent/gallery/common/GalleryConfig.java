package com.tencent.gallery.common;

import android.os.Build;

/**
 * Feature and API flags, fixed at class load from the running SDK level. The camera reads them to
 * choose between the pre-ICS path (SurfaceView preview, the 2.3 layouts) and the ICS path (GL
 * screen nail, focus areas, face detection, animations).
 */
public class GalleryConfig {
    private static final int SDK = Build.VERSION.SDK_INT;

    /** Camera.open(id), Camera.CameraInfo and CamcorderProfile per camera id (2.3). */
    public static final boolean multiCameraSupported = SDK >= Build.VERSION_CODES.GINGERBREAD;
    public static final boolean ads = multiCameraSupported;
    public static final boolean HAS_CAMERA_INFO = multiCameraSupported;
    public static final boolean HAS_CAMERA_ID_PROFILE = multiCameraSupported;
    /** The camera feature set of 2.3 on (auto focus, front camera, filters). */
    public static final boolean cameraFeaturesEnabled = multiCameraSupported;
    public static final boolean supportsJpegQuality = multiCameraSupported;

    public static final boolean regionDecodeSupported = SDK >= Build.VERSION_CODES.GINGERBREAD_MR1;

    /** Hardware layers, CamcorderProfile's extended qualities and getSupportedVideoSizes (3.0). */
    public static final boolean hardwareLayer = SDK >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean HAS_EXTENDED_VIDEO_QUALITY = hardwareLayer;
    public static final boolean HAS_VIDEO_SIZE_QUERY = hardwareLayer;
    public static final boolean VIDEO_ENABLED = hardwareLayer;
    public static final boolean videoSwitchSupported = hardwareLayer;
    public static final boolean supportsSystemUiListener = hardwareLayer;

    /** View.animate() (3.1). */
    public static final boolean animationSupported = SDK >= Build.VERSION_CODES.HONEYCOMB_MR1;

    /** The ICS camera path: GL preview through SurfaceTexture, focus areas, face detection. */
    public static final boolean API_14_OR_LATER = SDK >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean isApi14OrAbove = API_14_OR_LATER;
    public static final boolean isTabletLayout = API_14_OR_LATER;
    public static final boolean filterCameraMode = API_14_OR_LATER;
    public static final boolean useScreenNail = API_14_OR_LATER;
    public static final boolean supportScreenNail = API_14_OR_LATER;
    public static final boolean animationEnabled = API_14_OR_LATER;
    public static final boolean disableAnimation = !animationEnabled;
    public static final boolean enabled = API_14_OR_LATER;
    public static final boolean galleryEnabled = API_14_OR_LATER;
    public static final boolean hasFocusAreas = API_14_OR_LATER;
    public static final boolean supportsFaceDetection = API_14_OR_LATER;
    public static final boolean surfaceTextureReleaseSupported = API_14_OR_LATER;
    /** Before ICS a second setPreviewDisplay after startPreview is not needed. */
    public static final boolean skipPreviewDisplayReset = !API_14_OR_LATER;
    /** Camera.AutoFocusMoveCallback (4.1) also reports focus state, so a locked focus is kept. */
    public static final boolean supportsAutoFocusMoveCallback = SDK >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean skipLockedRefocus = supportsAutoFocusMoveCallback;
    public static final boolean supportsSystemUiLayoutFlags = supportsAutoFocusMoveCallback;
}
