/*
 * Crop mode with a ratio chosen by the caller through setCropRatio. prepare builds a crop effect
 * and a crop view, both seeded from the shared CropAction bounds, and sends the effect, without
 * history, as a preview.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.CropEffect;

public class Crop23Action extends CropAction {
	CropEffect cropParams;
	private CropView cropView;
	/**
	 * Read by prepare; it holds 0 until setCropRatio is called.
	 */
	private float cropRatio;
	boolean cropDone = false;

	public Crop23Action(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void prepare() {
		cropDone = false;
		cropParams = new CropEffect();
		cropView = toolFactory.getCropView();
		// User drags made before cancelPending are stored through setCropBound, which maps them
		// back to the image's unrotated, unflipped frame.
		cropView.setListener(new Crop23RectListener(this));
		cropView.setCropRect(getCropBound());
		cropParams.setCropInfo(getCropBound());
		cropView.setRatio(cropRatio);
		cropParams.setKeepRatio(true);
		applyEffect(cropParams, false, false);
	}

	@Override
	public void cancelPending() {
		applyEffect(cropParams, true, false);
		cropDone = true;
	}

	public void setCropRatio(float cropRatio) {
		this.cropRatio = cropRatio;
	}
}
