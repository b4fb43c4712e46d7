/*
 * Animation-end callback for entering adjust mode: hides the temperature panel and shows the
 * color-adjust panel, leaving only one of them visible.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ColorAdjustSwitchListener implements AnimationEndListener {
    final ColorAdjustClickListener clickListener;

    ColorAdjustSwitchListener(ColorAdjustClickListener photoEditor) {
        this.clickListener = photoEditor;
    }


	@Override
	public void onAnimationEnd() {
		clickListener.owner.colorTemperatureView.setVisibility(View.GONE);
        clickListener.owner.colorAdjustView.setVisibility(View.VISIBLE);
	}
}
