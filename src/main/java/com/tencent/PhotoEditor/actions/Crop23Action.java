/*
 * Crop mode with a ratio chosen by the caller through setCropRatio. doBegin builds a CropFilter
 * and a crop view, both seeded from the shared CropAction bounds, and sends the filter, unapplied,
 * as a preview.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.PhotoEditor.filter.CropFilter;

public class Crop23Action extends CropAction {
	CropFilter filter;
	private CropView cropView;
	/**
	 * Read by doBegin; it holds 0 until setCropRatio is called.
	 */
	private float cropRatio;
	boolean actionEnd = false;

	public Crop23Action(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void doBegin() {
		actionEnd = false;
		filter = new CropFilter();
		cropView = factory.createCropView();
		cropView.setOnCropChangeListener(new CropView.OnCropChangeListener() {
			@Override
			public void onCropChanged(RectF bounds, boolean fromUser) {
				// User drags made before doEnd are stored through setCropBound, which maps them
				// back to the image's unrotated, unflipped frame.
				if (fromUser && !actionEnd) {
					setCropBound(bounds);
					filter.setCropBounds(getCropBound());
					notifyFilterChanged(filter, false);
				}
			}
		});
		cropView.setCropBounds(getCropBound());
		filter.setCropBounds(getCropBound());
		cropView.setRectRatio(cropRatio);
		filter.setApplied(false);
		notifyFilterChanged(filter, false);
	}

	@Override
	public void doEnd() {
		actionEnd = true;
	}

	public void setCropRatio(float cropRatio) {
		this.cropRatio = cropRatio;
	}
}
