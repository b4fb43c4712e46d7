/*
 * Makes the zoom renderer visible when the tween it listens to starts; the update and end
 * callbacks do nothing.
 */
package com.tencent.camera.ui;

import com.tencent.gallery.anim.AnimationListener;
import com.tencent.gallery.anim.TweenAnimation;

class ZoomShowListener implements AnimationListener {
	final ZoomRenderer renderer;

	ZoomShowListener(ZoomRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void onAnimationStart(TweenAnimation animation) {
		// Visibility is set at the start, so the renderer is shown for the whole animation.
		renderer.setVisible(true);
	}

	@Override
	public void onAnimationUpdate(TweenAnimation animation) {
	}

	@Override
	public void onAnimationEnd(TweenAnimation animation) {
	}
}
