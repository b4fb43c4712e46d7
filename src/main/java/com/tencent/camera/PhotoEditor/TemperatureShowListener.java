/*
 * Animation-end callback that makes the temperature panel VISIBLE, so the next tap in temperature
 * mode hides it.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class TemperatureShowListener implements AnimationEndListener {
	final TemperatureClickListener clickListener;

	TemperatureShowListener(TemperatureClickListener photoEditor) {
		this.clickListener = photoEditor;
	}

	@Override
	public void onAnimationEnd() {
		clickListener.owner.colorTemperatureView.setVisibility(View.VISIBLE);
	}
}
