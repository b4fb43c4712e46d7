/*
 * Hides the activity's animatedView when the animation ends. INVISIBLE keeps its layout space,
 * unlike GONE. The start and repeat callbacks do nothing.
 */
package com.tencent.camera;

import android.view.View;
import android.view.animation.Animation;

class HideAfterAnimationListener implements Animation.AnimationListener {
	ActivityBase base;
	HideAfterAnimationListener(ActivityBase actBase){
		base = actBase;
	}
	
	@Override
    public void onAnimationEnd(Animation animation) {
        base.animatedView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
