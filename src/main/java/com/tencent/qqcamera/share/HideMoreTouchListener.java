/*
 * Touch listener that hides the ShareActivity bottom bar when it is visible, and returns false so
 * the touched view still handles the event.
 */
package com.tencent.qqcamera.share;

import android.view.MotionEvent;
import android.view.View;

class HideMoreTouchListener implements View.OnTouchListener{
	final ShareActivity activity;
	HideMoreTouchListener(ShareActivity activity){
		this.activity=activity; 
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.bottomBar.getVisibility() == View.VISIBLE)
             activity.bottomBar.setVisibility(View.GONE);
		return false;
	}
}
