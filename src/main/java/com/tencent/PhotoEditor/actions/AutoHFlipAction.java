/*
 * Plays a horizontal-flip animation on the PhotoView, then commits a FlipFilter that mirrors the
 * image horizontally. doBegin queues ten flip steps, signals done, and then sends the filter.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.PhotoEditor.PhotoView;
import com.tencent.PhotoEditor.filter.FlipFilter;

public class AutoHFlipAction extends EffectAction {
	private FlipFilter filter;
	private Runnable queuedFlipChange;

	public AutoHFlipAction(Context context, AttributeSet attrs) {
		super(context, attrs);
        mShowToolBar = false;
        mFilterName = "AutoHFlipAction";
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
		// Queues flips of 18, 36, ... 180 degrees around the width axis; none is removed, so all
		// ten steps stay queued in order.
		for (int i = 0; i < 10; i++) {
			transformPhotoView((i + 1) * 18, 0);
        }
		queuedFlipChange = null;
		notifyDone();
		filter.setFlip(true, false);
		notifyFilterChanged(filter, true);
	}

	@Override
	public void doEnd() {
		
		
	}
}
