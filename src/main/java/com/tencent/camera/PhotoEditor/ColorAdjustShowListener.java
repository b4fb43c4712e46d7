/*
 * Animation-end callback that makes the color-adjust panel VISIBLE, so the next tap in adjust mode
 * takes the hide branch.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ColorAdjustShowListener implements AnimationEndListener {
    final ColorAdjustClickListener clickListener;

    ColorAdjustShowListener(ColorAdjustClickListener photoEditor) {
        this.clickListener = photoEditor;
    }

    @Override
    public void onAnimationEnd() {
        clickListener.owner.colorAdjustView.setVisibility(View.VISIBLE);
    }
}
