package com.tencent.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tencent.camera.tool.ConcreteTimedCache;

/**
 * Feeds smoothed device orientation to the switch icon and the current module.
 */
class CameraOrientationListener extends OrientationEventListener {
    final CameraActivity activity;

    public CameraOrientationListener(CameraActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Skipped so the last known orientation is kept when the device lies flat.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        activity.orientation = ConcreteTimedCache.smoothOrientation(orientation, activity.orientation);
        // We keep the last known orientation. So if the user first orient
        // the camera then point the camera to floor or sky, we still have
        // the correct orientation.
        int display = ConcreteTimedCache.getDisplayRotation(activity);
        // Adds display rotation and wraps into 0..359, e.g. 270 + 180 gives 90.
        int newOrientation = (activity.orientation + display) % 360;
        if (activity.initialOrientation != newOrientation) {
            activity.initialOrientation = newOrientation;
        }
        if (activity.switchAnimView != null) {
            activity.switchAnimView.rotateView(newOrientation, true);
        }
        // The module receives the raw sensor angle, not the smoothed one.
        activity.currentModule.onOrientationChanged(orientation);
    }
}
