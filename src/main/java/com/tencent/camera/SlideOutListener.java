package com.tencent.camera;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.qqcamera.R;

/**
 * Hides the settings container when its slide-out animation ends.
 */
class SlideOutListener implements Animation.AnimationListener {
    final CameraSettingsPanel panel;

    SlideOutListener(CameraSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.activity.findViewById(R.id.setting_container).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
