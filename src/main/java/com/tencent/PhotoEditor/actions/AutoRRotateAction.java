/*
 * Animates a turn of the PhotoView in 9 degree steps, then commits a RotateFilter of 90 degrees
 * after signalling done. The animation runs through transformPhotoView, which keeps at most one
 * pending rotation runnable in queuedRotationChange.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.PhotoEditor.PhotoView;
import com.tencent.PhotoEditor.filter.RotateFilter;

public class AutoRRotateAction extends EffectAction {
	private RotateFilter filter;
	private Runnable queuedRotationChange;
	private RotateView rotateView;

	public AutoRRotateAction(Context context, AttributeSet attrs) {
		super(context, attrs);
        mShowToolBar = false;
        mFilterName = "AutoRRotateAction";
	}
	
    private void transformPhotoView(final float degrees) {
        final PhotoView photoView = getPhotoView();

        // Drops the previous step if the view has not run it yet, so only the latest angle is
        // pending.
        if (queuedRotationChange != null) {
            photoView.removeRunnable(queuedRotationChange);
        }
        queuedRotationChange = new Runnable() {
            @Override
			public void run() {
                photoView.rotate(degrees);
            }
        };
        photoView.queueRunnable(queuedRotationChange);
    }
	

	@Override
	public void doBegin() {
		filter = new RotateFilter();
		for (int i = 0; i < 10; i++) {
			// Steps run 9, 18, ... 90; the 10 ms sleep between them gives the view time to run
			// each step before the next one replaces it.
			transformPhotoView((i + 1) * 9);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		notifyDone();		
		filter.setDegrees(90);
		notifyFilterChanged(filter, true);
	}

	@Override
	public void doEnd() {
		
		
	}
}
