/*
 * When the show animation ends, makes the host's menu button visible and fully opaque and sets its
 * click to toggle the panel; 200 ms later it runs PanelShowRunnable on the controller's handler.
 * Start and repeat events are ignored.
 */
package com.tencent.camera;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ShowAnimationListener implements Animation.AnimationListener {

	final PreviewController owner;

	ShowAnimationListener(PreviewController owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.host.getMenuButton().setVisibility(View.VISIBLE);
		owner.host.getMenuButton().setOnClickListener(new PanelToggleClickListener(this));
		((ImageView) owner.host.getMenuButton()).setAlpha(255);
		owner.handler.postDelayed(new PanelShowRunnable(this), 200);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
