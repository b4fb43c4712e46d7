/*
 * Animates a turn of the PhotoView in -9 degree steps, then commits a RotateEffect of -90
 * degrees.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.camera.PhotoEditor.filters.RotateEffect;

public class AutoLRotateAction extends EffectAction {
	private RotateEffect filter;

	public AutoLRotateAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		toolName = "AutoLRotateAction";
	}

	private void transformPhotoView(final float angle) {
		PhotoView photoView = getPhotoView();
		photoView.queueRunnable(new AutoLRotateRunnable(this, photoView, angle));
	}

	@Override
	public void prepare() {
		filter = new RotateEffect();
		for (int i = 0; i < 10; i++) {
			// Steps run -9, -18, ... -90; the 10 ms sleep between them gives the view time to run
			// each step before the next one replaces it.
			transformPhotoView(-(i + 1) * 9);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		notifyListener();
		filter.setRotationDegrees(-90);
		applyEffect(filter, true, true);
	}

	@Override
	public void cancelPending() {
	}
}
