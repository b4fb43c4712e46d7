/*
 * Square crop mode. prepare builds a crop effect and a crop view locked to a 1:1 ratio, both seeded
 * from the shared bounds in CropAction. It then sends the effect, without history, as a preview.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.CropEffect;

public class Crop11Action extends CropAction {
	CropEffect cropParams;
	private CropView cropView;
	boolean cropDone = false;

	public Crop11Action(Context context, AttributeSet attrs) {
		super(context, attrs);
		cropType = CropAction.CROP_TYPE_11;
		toolName = "Crop11Action";
	}

	@Override
	public void prepare() {
		cropParams = new CropEffect();
		cropDone = false;
		cropView = toolFactory.getCropView();
		// Only user drags made before cancelPending update the stored bounds, the effect and the
		// preview.
		cropView.setListener(new Crop11RectListener(this));
		cropView.setCropRect(getCropBound());
		cropParams.setCropInfo(getCropBound());
		cropView.setRatio(1.0f);
		cropParams.setKeepRatio(true);
		applyEffect(cropParams, false, false);
	}

	@Override
	public void cancelPending() {
		// Commits the crop to history and stops the listener from writing further changes.
		applyEffect(cropParams, true, false);
		cropDone = true;
	}
}
