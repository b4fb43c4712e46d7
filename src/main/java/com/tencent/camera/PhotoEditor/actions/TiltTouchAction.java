/*
 * Connects a tilt blur tool to the shared TiltTouchView. prepare pushes the saved DepthTag and
 * blurMode into the view and attaches the callback. fetchTiltData later reads the view's state
 * back into tiltData, and cancelPending detaches the callback. tiltData stays null until the first
 * fetch, and the view ignores a null tag.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.TiltTouchFilter;

public class TiltTouchAction extends EffectAction {
	/**
	 * Subclasses overwrite this in their constructor, before prepare passes it to the view.
	 */
	public int blurMode = 3;
	DepthTag tiltData;
	private int unusedCountA = 0;
	private int unusedCountB = 0;
	private TiltTouchView touchView;
	private TiltTouchCallback touchListener = new TiltTouchCallbackImpl(this);
	private boolean guideShown = true;
	TiltTouchFilter tagHolder = new TiltTouchFilter();

	public TiltTouchAction(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	final void fetchTiltData() {
		// getTiltData creates the tag on first use and returns that same object afterwards, so
		// tiltData and the view share it.
		this.tiltData = this.touchView.getTiltData();
	}

	@Override
	public void prepare() {
		this.pending = false;
		this.touchView = this.toolFactory.getTiltTouchView();
		this.touchView.setTiltData(this.tiltData);
		this.touchView.setMode(this.blurMode);
		this.touchView.setListener(this.touchListener);
		this.touchView.invalidate();
		this.tagHolder.setTag(this.tiltData);
		this.applied = true;
	}

	@Override
	public void cancelPending() {
		if (this.touchView != null) {
			this.touchView.setListener((TiltTouchCallback) null);
			if (this.tiltData != null) {
				// Clearing the flag lets the view's applyConstraints work on this tag again.
				this.tiltData.tiltActive = false;
			}
		}
	}

	/**
	 * The tool view goes into the picture-sized panel, which is cleared and shown first.
	 */
	@Override
	public boolean needsEffectContainer() {
		return true;
	}
}
