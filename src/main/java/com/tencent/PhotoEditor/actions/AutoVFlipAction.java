/*
 * Plays a vertical-flip animation on the PhotoView, then commits a FlipFilter that mirrors the
 * image vertically, after signalling done.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.PhotoEditor.PhotoView;
import com.tencent.PhotoEditor.filter.FlipFilter;

public class AutoVFlipAction extends EffectAction {
	private FlipFilter filter;
	private Runnable queuedFlipChange;

	public AutoVFlipAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		mShowToolBar = false;
		mFilterName = "AutoVFlipAction";
	}

	private void transformPhotoView(final float wRotation, final float hRotation) {
		final PhotoView photoView = getPhotoView();

		queuedFlipChange = new Runnable() {
			@Override
			public void run() {
				photoView.flip(wRotation, hRotation);
			}
		};
		photoView.queueRunnable(queuedFlipChange);
	}


	@Override
	public void doBegin() {
		filter = new FlipFilter();
		for (int i = 0; i < 10; i++) {
			// Queues ten flips of 18 to 180 degrees around the height axis; none replaces an
			// earlier one, so every step stays queued.
			transformPhotoView(0, (i + 1) * 18);
		}

		// Cleared once all steps are queued; the field only carries each runnable to
		// queueRunnable.
		queuedFlipChange = null;
		notifyDone();
		filter.setFlip(false, true);
		notifyFilterChanged(filter, true);
	}

	@Override
	public void doEnd() {


	}
}
