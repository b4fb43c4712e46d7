/*
 * Base class holding per-feature switches for camera modes. Flash, zoom, focus, exposure, face
 * detection, grid, timer, camera switching, settings and thumbnail start enabled; burst and mirror
 * start disabled.
 */
package com.tencent.camera;

public class CameraModuleBase {
    protected boolean flashEnabled = true;
    protected boolean zoomEnabled = true;
    protected boolean focusEnabled = true;
    protected boolean exposureEnabled = true;
    protected boolean faceDetectionEnabled = true;
    protected boolean gridEnabled = true;
    protected boolean timerEnabled = true;
    protected boolean switchCameraEnabled = true;
    protected boolean burstEnabled = false;
    protected boolean settingsEnabled = true;
    protected boolean thumbnailEnabled = true;
    protected boolean mirrorEnabled = false;
}
