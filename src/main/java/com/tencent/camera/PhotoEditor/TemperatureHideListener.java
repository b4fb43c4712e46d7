/*
 * Animation-end callback that sets the temperature panel GONE, so the next tap in temperature mode
 * shows it again.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class TemperatureHideListener implements AnimationEndListener {
	final TemperatureClickListener clickListener;

	TemperatureHideListener(TemperatureClickListener photoEditor) {
		this.clickListener = photoEditor;
	}

	@Override
	public void onAnimationEnd() {
		clickListener.owner.colorTemperatureView
				.setVisibility(View.GONE);
	}
}
