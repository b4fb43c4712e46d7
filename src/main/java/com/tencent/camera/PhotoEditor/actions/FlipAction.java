/*
 * Flips the photo by dragging: the shared flip view drives angleX and angleY through a listener.
 * When the tool is closed, the angles snap to half turns and become per-axis flip flags that are
 * applied with history.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.FlipEffect;

public class FlipAction extends EffectAction{
	private  FlipEffect flipParams;
	float angleX;
	float angleY;
	FlipView flipView;
	
	Runnable pendingAction;
	public FlipAction(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void prepare() {
		flipParams=new FlipEffect();
		flipView = toolFactory.getFlipView();
		flipView.setListener(new FlipTouchListener(this));
		flipView.setOffset(0.f, 0.f);
		flipView.setAngleRange(180.f);
		angleX=0;
		angleY=0;
		pendingAction=null;
	}
	
	

	@Override
	public void cancelPending() {
		flipView.setListener(null);
		snapAngles();
		applyFlip(true);
	}
	
	final void snapAngles() {
		// Rounds to the nearest multiple of 180; e.g. 100 becomes 180 and 80 becomes 0.
		if (angleX % 180.f != 0.f)
			angleX = Math.round(angleX / 180.f) * 180;

		if (angleY % 180.f != 0.f)
			angleY = Math.round(angleY / 180.f) * 180;
	}

	final void applyFlip(boolean withHistory) {
		// An odd number of half turns flips that axis, so 180 or -180 flips and 360 does not.
		flipParams.setFlip(((int) angleX / 180) % 2 != 0, ((int) angleY / 180) % 2 != 0);
		applyEffect(flipParams, withHistory, true);
	}
	
	

	/**
	 * The tool view goes into the picture-sized panel, which is cleared and shown first.
	 */
	@Override
	public boolean needsEffectContainer() {
		return true;
	}
}
