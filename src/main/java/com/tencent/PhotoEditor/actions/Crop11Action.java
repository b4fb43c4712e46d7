/*
 * Square crop mode. doBegin builds a CropFilter and a crop view locked to a 1:1 ratio, both seeded
 * from the shared bounds in CropAction. It then sends the filter, unapplied, as a preview.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.PhotoEditor.filter.CropFilter;

public class Crop11Action extends CropAction {
	CropFilter filter;
	private CropView cropView;
	boolean actionEnd = false;

	public Crop11Action(Context context, AttributeSet attrs) {
		super(context, attrs);
		cropType = CropAction.CROP_TYPE_11;
		mFilterName = "Crop11Action";
	}

	@Override
	public void doBegin() {
		filter = new CropFilter();
		actionEnd = false;
		cropView = factory.createCropView();
		cropView.setOnCropChangeListener(new CropView.OnCropChangeListener() {
			@Override
			public void onCropChanged(RectF bounds, boolean fromUser) {
				// Only user drags made before doEnd update the stored bounds, the filter and the
				// preview.
				if (fromUser && !actionEnd) {
					setCropBound(bounds);
					filter.setCropBounds(getCropBound());
					notifyFilterChanged(filter, false);
				}
			}
		});
		cropView.setCropBounds(getCropBound());
		filter.setCropBounds(getCropBound());
		cropView.setRectRatio(1.0f);
		filter.setApplied(false);
		notifyFilterChanged(filter, false);
	}

	@Override
	public void doEnd() {
		// Stops the listener from writing further changes once the action has ended.
		actionEnd = true;
	}
}
