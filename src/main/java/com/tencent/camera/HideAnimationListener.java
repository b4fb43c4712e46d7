/*
 * When the hide animation ends, removes the host's menu button from layout with GONE and then
 * updates the menu; start and repeat events are ignored.
 */
package com.tencent.camera;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final PreviewController owner;

	HideAnimationListener(PreviewController owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.host.getMenuButton().setVisibility(View.GONE);
		owner.host.updateMenu();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
