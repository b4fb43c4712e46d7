/*
 * Hides the zoom renderer when the tween it listens to ends; the start and update callbacks do
 * nothing.
 */
package com.tencent.camera.ui;

import com.tencent.gallery.anim.AnimationListener;
import com.tencent.gallery.anim.TweenAnimation;

class ZoomHideListener implements AnimationListener {
	final ZoomRenderer renderer;

	ZoomHideListener(ZoomRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void onAnimationStart(TweenAnimation animation) {
	}

	@Override
	public void onAnimationUpdate(TweenAnimation animation) {
	}

	@Override
	public void onAnimationEnd(TweenAnimation animation) {
		// Visibility changes only at the end, so the renderer stays drawn while the animation
		// runs.
		renderer.setVisible(false);
	}
}
