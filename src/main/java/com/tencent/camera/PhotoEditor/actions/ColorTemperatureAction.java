package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.effect.ColorTempEffect;

/**
 * Colour temperature and tint panel; applies the values last set, with history.
 */
public class ColorTemperatureAction extends EffectAction {
	private ColorTempEffect effect = new ColorTempEffect(0.5f, 0.5f);

	public ColorTemperatureAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		toolName = "ColorTemperatureAction";
	}

	public void setColorTemperatureParam(float temperature, float tint) {
		effect = new ColorTempEffect(temperature, tint);
	}

	@Override
	protected void prepare() {
		applyEffect(effect, true, true);
	}

	@Override
	protected void cancelPending() {
	}
}
