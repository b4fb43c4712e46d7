/*
 * Animation-end callback for entering temperature mode: shows the temperature panel and hides the
 * color-adjust panel, leaving only one visible.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class TemperatureSwitchListener implements AnimationEndListener {
	final TemperatureClickListener clickListener;

	TemperatureSwitchListener(TemperatureClickListener photoEditor) {
		this.clickListener = photoEditor;
	}

	@Override
	public void onAnimationEnd() {
		clickListener.owner.colorTemperatureView.setVisibility(View.VISIBLE);
        clickListener.owner.colorAdjustView.setVisibility(View.GONE);
	}
}
