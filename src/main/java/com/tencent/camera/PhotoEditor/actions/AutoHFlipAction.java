/*
 * Plays a horizontal-flip animation on the PhotoView, then commits a FlipEffect that mirrors the
 * image horizontally. prepare queues ten flip steps, signals done, and then sends the effect.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.camera.PhotoEditor.filters.FlipEffect;

public class AutoHFlipAction extends EffectAction {
	private FlipEffect filter;

	public AutoHFlipAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		toolName = "AutoHFlipAction";
	}

	private void transformPhotoView(final float wRotation, final float hRotation) {
		PhotoView photoView = getPhotoView();
		photoView.queueRunnable(new AutoHFlipRunnable(this, photoView, wRotation, hRotation));
	}

	@Override
	public void prepare() {
		filter = new FlipEffect();
		// Queues flips of 18, 36, ... 180 degrees around the width axis; none is removed, so all
		// ten steps stay queued in order.
		for (int i = 0; i < 10; i++) {
			transformPhotoView((i + 1) * 18, 0);
		}
		notifyListener();
		filter.setFlip(true, false);
		applyEffect(filter, true, true);
	}

	@Override
	public void cancelPending() {
	}
}
