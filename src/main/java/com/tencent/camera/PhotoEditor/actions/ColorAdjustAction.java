package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.effect.ContrastSaturationBrightnessFilter;

/**
 * Brightness, contrast and saturation panel; applies the values last set, with history.
 */
public class ColorAdjustAction extends EffectAction {
	private ContrastSaturationBrightnessFilter effect = new ContrastSaturationBrightnessFilter(0.5f, 0.5f, 0.5f);

	public ColorAdjustAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		toolName = "ColorAdjustAction";
	}

	public void setColorAdjustParam(float brightness, float contrast, float saturation) {
		effect = new ContrastSaturationBrightnessFilter(brightness, contrast, saturation);
	}

	@Override
	protected void prepare() {
		applyEffect(effect, true, true);
	}

	@Override
	protected void cancelPending() {
	}
}
