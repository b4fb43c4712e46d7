package com.tencent.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Notifies the camera screen once the fade-in completes.
 */
class FadeInAnimatorListener extends AnimatorListenerAdapter {
	
	final FadeInRunnable parent;
	
    FadeInAnimatorListener(FadeInRunnable runnable) {
    	parent = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Runs only on end, so the screen nail must still exist at that time; it is left fully
        // opaque and drawn once more.
        parent.activity.getScreenNail().setAlpha(1.0F);
    }
}
