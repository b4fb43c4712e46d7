/*
 * Fades the screen nail in from transparent to opaque and hides the mode-switch overlay at the
 * same time.
 */
package com.tencent.camera;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tencent.qqcamera.R;

class FadeInRunnable implements Runnable {

    final CameraActivity activity;

    FadeInRunnable(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void run() {
        // The animator is stored on the activity, so other activity code can reach the running
        // fade.
        this.activity.fadeAnimator = ObjectAnimator.ofFloat(
            this.activity.getScreenNail(), "alpha", new float[] { 0.0F, 1.0F });
        // The 50 ms delay holds the screen nail at alpha 0 briefly before the fade begins.
        this.activity.fadeAnimator.setStartDelay(50L);
        this.activity.fadeAnimator.addListener(new FadeInAnimatorListener(this));
        // switchAnimView may be absent; the fade-in still runs without it.
        if (this.activity.switchAnimView != null) {
        	this.activity.hintAnimation = AnimationUtils.loadAnimation(
        			this.activity, R.anim.fade_out);
        	this.activity.switchAnimView.startAnimation(this.activity.hintAnimation);
        	// GONE is applied right after the fade-out starts.
        	this.activity.switchAnimView.setVisibility(View.GONE);
        }
        this.activity.fadeAnimator.start();
    }
}
