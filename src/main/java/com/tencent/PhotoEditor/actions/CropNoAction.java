/*
 * No-crop mode. doBegin resets the stored bounds to the whole image, 0,0,1,1 in normalized
 * coordinates, and sends an unapplied CropFilter with those bounds as a preview.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.actions.CropAction;

import com.tencent.PhotoEditor.filter.CropFilter;

public class CropNoAction extends CropAction {
	private CropFilter filter;

	public CropNoAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		cropType = CropAction.CROP_TYPE_NONE;
		mFilterName = "CropNoAction";
	}

	@Override
	public void doBegin() {
		filter = new CropFilter();
		lastCropBounds = new RectF(0, 0, 1, 1);
		filter.setCropBounds(lastCropBounds);
		filter.setApplied(false);
		notifyFilterChanged(filter, false);
	}

	@Override
	public void doEnd() {
	}
}
