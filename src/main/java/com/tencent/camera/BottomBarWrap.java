/*
 * A relative layout whose content slides under a Scroller with accelerating motion. startScroll
 * starts the animation, computeScroll moves the content one step per frame, and isAboveBottom
 * tests a y position against the scrolled bottom edge.
 */
package com.tencent.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class BottomBarWrap extends RelativeLayout {
	private Scroller scroller;
	public BottomBarWrap(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new AccelerateInterpolator());
	}
	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the animation has finished, which stops the
		// invalidate loop.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}
	
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		scroller.startScroll(startX, startY, dx, dy, duration);
		invalidate();
	}
	
	/**
	 * Whether the given y position lies above the scrolled bottom edge.
	 */
	public boolean isAboveBottom(float x, float y) {
		// Example: bottom 800 scrolled to y 200 gives 600, so y 599 is above and y 600 is not.
		return getBottom() - scroller.getCurrY() > y;
	}
}
