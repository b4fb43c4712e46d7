package com.tencent.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the camera screen: the shared preferences, the receivers and the module hooks that
 * CameraActivity overrides. Started from the lock screen (IMAGE_CAPTURE_SECURE) the screen
 * finishes when the display goes off.
 */
public class ActivityBase extends Activity {
    static final String ACTION_IMAGE_CAPTURE_SECURE = "android.media.action.IMAGE_CAPTURE_SECURE";

    /** Set by ActivityFlagReceiver when the screen goes off; the next secure start keeps the camera. */
    static boolean broadcastReceived = false;

    protected CameraSettings prefs;
    /** Intent extras of the start: the caller's tag and the face-detect request with its hint texts. */
    String launchRefer;
    boolean faceDetectEnabled;
    String faceDetectHint;
    String faceDetectFail;
    /** Set while a module switch runs and while the screen is paused. */
    boolean paused;
    boolean touchBlocked;
    /** Whether the device has a flash: without one the flash mode stays off. */
    boolean flashSupported;
    /** The preview's screen nail once a module has made one. */
    CameraRenderer screenNail;
    PanelController panelController;
    /** The view HideAfterAnimationListener hides when its animation ends. */
    View animatedView;
    private final ActivityFlagReceiver flagReceiver = new ActivityFlagReceiver();
    private FinishReceiver finishReceiver;
    private boolean secureCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new CameraSettings(this);
        flashSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        registerReceiver(flagReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        secureCamera = ACTION_IMAGE_CAPTURE_SECURE.equals(getIntent().getAction());
        if (secureCamera) {
            finishReceiver = new FinishReceiver(this);
            registerReceiver(finishReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(flagReceiver);
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        super.onDestroy();
    }

    /** A panel that stops with the screen and resumes with it. */
    interface PanelController {
        void stop();

        void resume();
    }

    PanelController getPanelController() {
        return panelController;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /** A secure start keeps the camera open a little after release, for the next start. */
    public boolean shouldDelayRelease() {
        return secureCamera;
    }

    static boolean hasPendingSwitch() {
        return !broadcastReceived;
    }

    static void clearPendingSwitch() {
        broadcastReceived = false;
    }

    /** Hooks for the screen's modules; CameraActivity passes each on to the current module. */
    protected void handleStartup() {
    }

    protected void onFullScreenChanged(boolean full) {
    }

    protected void onUiHidden() {
    }

    public void onModuleShow() {
    }

    public void onModuleHide() {
    }

    public void onModuleActive() {
    }

    public void onIdleState() {
    }

    protected boolean isModuleBusy() {
        return false;
    }

    protected void onLayoutChanged(View v, int left, int top) {
    }

    protected void onModuleBackground() {
    }

    protected void onModuleForeground() {
    }

    public boolean isVideoMode() {
        return false;
    }

    public void setDimmed(boolean dim) {
    }
}
