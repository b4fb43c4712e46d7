package com.tencent.camera.ui;

import android.view.animation.LinearInterpolator;

import com.tencent.camera.tool.AppSystemUtilsExt;
import com.tencent.gallery.anim.TweenAnimation;

class ZoomRenderer$AlphaAnimation extends TweenAnimation {
	float alpha;
	final ZoomRenderer renderer;
	private final float fromAlpha;
	private final float toAlpha;

	public ZoomRenderer$AlphaAnimation(ZoomRenderer renderer, float fromAlpha,
			float toAlpha) {
		alpha = 0.0F;
		this.renderer = renderer;
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
		alpha = fromAlpha;
		setInterpolator(new LinearInterpolator());
	}

	public float getAlpha() {
		return alpha;
	}

	@Override
	protected void onInterpolatedTime(float t) {
		alpha = (fromAlpha + (toAlpha - fromAlpha) * t);
		alpha = AppSystemUtilsExt.clampFloat(alpha, 0.0F, 1.0F);
	}
}
