/*
 * Ends a collapse animation by hiding the popup items, but only if the switcher is still
 * collapsed, so an expand started during the fade stays visible.
 */
package com.tencent.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CollapseAnimationListener extends AnimatorListenerAdapter {
    final CameraSwitcher switcher;

    CollapseAnimationListener(CameraSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.switcher.isExpanded()) {
            this.switcher.popupLayout.setVisibility(View.INVISIBLE);
        }
    }
}
