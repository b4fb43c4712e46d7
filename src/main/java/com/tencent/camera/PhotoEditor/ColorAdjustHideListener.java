/*
 * Animation-end callback that sets the color-adjust panel GONE, so the next tap in adjust mode
 * takes the show branch.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ColorAdjustHideListener implements AnimationEndListener {
    final ColorAdjustClickListener clickListener;

    ColorAdjustHideListener(ColorAdjustClickListener photoEditor) {
        this.clickListener = photoEditor;
    }

    @Override
    public void onAnimationEnd() {
        clickListener.owner.colorAdjustView.setVisibility(View.GONE);
    }
}
