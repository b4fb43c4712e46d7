package com.tencent.camera;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

/**
 * Applies hideState (View.GONE or View.INVISIBLE) to the animated view when its animation ends.
 */
class HideViewAnimationListener implements Animation.AnimationListener {

    final Activity activity;
    final View view;
    final int hideState;

    HideViewAnimationListener(Activity activity, View view, int hideState) {
        this.activity = activity;
        this.view = view;
        this.hideState = hideState;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(hideState);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
