/*
 * Ends an expand animation by hiding the switcher button, unless the switcher was collapsed again
 * meanwhile, in which case the button stays visible.
 */
package com.tencent.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ExpandAnimationListener extends AnimatorListenerAdapter {
    final CameraSwitcher switcher;

    ExpandAnimationListener(CameraSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.switcher.isExpanded()) {
            this.switcher.setVisibility(View.INVISIBLE);
        }
    }
}
