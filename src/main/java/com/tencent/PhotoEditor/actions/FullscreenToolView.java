package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * The editor's tool view under the older saver's names: displayBounds is where the photo shows,
 * the photo size is the one the tool works on.
 */
abstract class FullscreenToolView extends com.tencent.camera.PhotoEditor.actions.FullscreenToolView {
	protected final RectF displayBounds = fitRect;

	public FullscreenToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Called when the view's size, and so displayBounds, changed. */
	protected void sizeChanged() {
	}

	@Override
	public void refreshLayout() {
		sizeChanged();
	}

	protected float getPhotoWidth() {
		return getViewWidth();
	}

	protected float getPhotoHeight() {
		return getViewHeight();
	}

	protected void mapPhotoRect(RectF rect, RectF photoRect) {
		mapRectToNormalized(rect, photoRect);
	}

	protected void mapPhotoPoint(float x, float y, PointF point) {
		mapToNormalized(x, y, point);
	}
}
