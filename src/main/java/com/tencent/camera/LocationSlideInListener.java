package com.tencent.camera;

import android.view.animation.Animation;

/**
 * Once the location picker has slid in, gives it the focus so that its key handling
 * (LocationView.dispatchKeyEventPreIme) receives the keys.
 */
class LocationSlideInListener implements Animation.AnimationListener {

    final CameraActivity activity;

    LocationSlideInListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.locationView != null) {
            activity.locationView.requestFocus();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
