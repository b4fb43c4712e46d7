/*
 * Ends the guide once the pager settles on page index 4.
 */
package com.tencent.camera;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final NewUserGuideActivity activity;

	GuidePageChangeListener(NewUserGuideActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
		// State 0 is ViewPager's idle state, so finishing waits until the swipe to the page
		// recorded by onPageSelected has stopped.
		if ((this.activity.pendingPage == 4) && (state == ViewPager.SCROLL_STATE_IDLE)) {
			this.activity.finishToCamera();
			return;
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		this.activity.pendingPage = position;
	}
}
