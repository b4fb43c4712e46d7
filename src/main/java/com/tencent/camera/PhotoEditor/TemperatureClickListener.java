/*
 * Does for the temperature panel what the color-adjust click listener does for its panel. In
 * temperature mode it toggles the panel; otherwise it switches over from the adjust panel,
 * updating currentLayoutId and the selection of both buttons.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

class TemperatureClickListener implements View.OnClickListener {
	final ColorEffectMenu owner;

	TemperatureClickListener(ColorEffectMenu photoEditor) {
		this.owner = photoEditor;
	}

	@Override
	public void onClick(View v) {
		if (owner.currentLayoutId == R.layout.photoeditor_effects_color_temperature) {
			if (owner.colorTemperatureView
					.getVisibility() == View.VISIBLE) {
				owner.toolView.findViewById(
						R.id.photoedit_type_color_temperature).setSelected(
						false);
				// The hide animation targets the view found by id, which is the same view as
				// colorTemperatureView; TemperatureHideListener sets it GONE when the animation
				// ends.
				AnimationHelper.animate(owner.toolView
						.findViewById(R.id.photoeditor_effects_color_temperature),
						0.0f,
						1.0f,
						null,
						1.0f,
						0.0f,
						0,
						new TemperatureHideListener(this));
			} else {
				owner.toolView.findViewById(
						R.id.photoedit_type_color_temperature).setSelected(
						true);
				AnimationHelper.animate(null, 0.0f, 1.0f, owner.colorTemperatureView, 1.0f, 0.0f, 0,
						new TemperatureShowListener(this));
			}
		} else {
			// Mode switch: the adjust panel is passed as the outgoing view only when it is
			// showing, and TemperatureSwitchListener swaps visibility when the animation ends.
			owner.currentLayoutId = R.layout.photoeditor_effects_color_temperature;
			owner.toolView.findViewById(R.id.photoedit_type_color_adjust)
					.setSelected(false);
			owner.toolView.findViewById(R.id.photoedit_type_color_temperature)
					.setSelected(true);
			View outView = owner.colorAdjustView.getVisibility() == View.VISIBLE ? owner.colorAdjustView
					: null;
			AnimationHelper.animate(outView, 0.0f, 1.0f, owner.toolView
					.findViewById(R.id.photoeditor_effects_color_temperature),
					1.0f, 0.0f, 0, new TemperatureSwitchListener(this));
		}
	}
}
