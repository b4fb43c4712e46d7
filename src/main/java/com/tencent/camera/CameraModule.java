/*
 * Interface that each camera mode implements so that CameraActivity can drive it. It covers
 * lifecycle hooks (resume, pause, stop, destroy, module show, hide, foreground and background),
 * input forwarding (touches, keys, taps and orientation changes) and access to the mode's
 * CameraProxy, settings, parameters and zoom and exposure renderers. Because it extends
 * CameraUiListener, every mode also receives onControllerCreated.
 */
package com.tencent.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.camera.ui.ExposureRenderer;
import com.tencent.camera.ui.ZoomRenderer;

public interface CameraModule extends CameraUiListener {
    void cancelAutoFocusIfNeeded();

    boolean dispatchTouchEvent(MotionEvent motionEvent);

    /**
     * The returned proxy sends most camera calls to a handler thread and waits for them. After a
     * release, its getCamera returns null because the handler clears CameraManager.camera.
     */
    CameraProxy getCameraProxy();

    CameraSettings getCameraSettings();

    Camera.Parameters getCameraParameters();

    int getZoomValue();

    void hideFocusIndicator();

    void initViews(CameraActivity cameraActivity, View view, boolean enabled);

    boolean isFaceDetectionActive();

    boolean isFocusLocked();

    boolean isRecording();

    boolean isZoomSupported();

    void onActivityAttached(CameraActivity cameraActivity);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onCameraReleased();

    void onCameraSwitched();

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent keyEvent);

    boolean onKeyUp(int keyCode, KeyEvent keyEvent);

    void onOrientationChanged(int orientation);

    void onPauseCamera();

    void onPreviewReset();

    void onResumeCamera();

    void onStop();

    void onSurfaceReady();

    void onUserInteraction();

    void onViewLayoutChanged(View view, int width, int height);

    void setFocusEnabled(boolean enabled);

    void setPaused(boolean paused);

    void showFocusIndicator();

    void startPreview();

    void stopPreview();

    void updateParameters();

    ZoomRenderer getZoomRenderer();

    ExposureRenderer getExposureRenderer();

    // Hooks CameraActivity calls on the current mode.
    void prepare(CameraActivity activity);

    void attach(CameraActivity activity, FrameLayout frame, boolean fadeIn);

    void onResume();

    void onPause();

    void onPauseAll();

    void onStartPreview();

    void onFullScreenChanged(boolean full);

    boolean onBackPressed2();

    void onUiHidden();

    void onIdleState();

    void onModuleShow();

    void onModuleHide();

    void onModuleActive();

    void onModuleForeground();

    void onModuleBackground();

    boolean isModuleBusy();

    int getCameraId();

    /** The switch-camera button (SettingsClickListener): the module turns to the other camera. */
    void setSettingsOpen(boolean open);

    boolean supportsPreviewCallback();

    boolean supportsFocusCallback();

    /** A tap on the preview, at the touch-down point (TouchGestureHandler passes no view). */
    void onSingleTapUp(View view, int x, int y);

    /** A click on the filter group button: the filter group bar opens or closes. */
    void releaseViews();
}
