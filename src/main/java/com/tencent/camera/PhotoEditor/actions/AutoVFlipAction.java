/*
 * Plays a vertical-flip animation on the PhotoView, then commits a FlipEffect that mirrors the
 * image vertically. prepare queues ten flip steps, signals done, and then sends the effect.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.camera.PhotoEditor.filters.FlipEffect;

public class AutoVFlipAction extends EffectAction {
	private FlipEffect filter;

	public AutoVFlipAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		toolName = "AutoVFlipAction";
	}

	private void transformPhotoView(final float wRotation, final float hRotation) {
		PhotoView photoView = getPhotoView();
		photoView.queueRunnable(new AutoVFlipRunnable(this, photoView, wRotation, hRotation));
	}

	@Override
	public void prepare() {
		filter = new FlipEffect();
		// Queues flips of 18, 36, ... 180 degrees around the height axis; none is removed, so all
		// ten steps stay queued in order.
		for (int i = 0; i < 10; i++) {
			transformPhotoView(0, (i + 1) * 18);
		}
		notifyListener();
		filter.setFlip(false, true);
		applyEffect(filter, true, true);
	}

	@Override
	public void cancelPending() {
	}
}
