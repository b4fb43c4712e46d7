package com.tencent.camera;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the animated view visible as its show animation starts.
 */
class ShowViewAnimationListener implements Animation.AnimationListener {

    final CameraActivity activity;
    final View view;

    ShowViewAnimationListener(CameraActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
