/*
 * Completes the deferred switch. When the hint animation ends, it calls switchModule on the stored
 * listener's activity with that listener's mode. Start and repeat events are ignored.
 */
package com.tencent.camera;

import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener{

    final SwitchAnimationEndListener switchListener;
    SwitchAnimationListener(SwitchAnimationEndListener switchListener){
        this.switchListener = switchListener;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        switchListener.activity.switchModule(switchListener.mode);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    @Override
    public void onAnimationStart(Animation animation) {
        
    }

}
