/*
 * Closes the ShareActivity with a slide-down exit animation, first setting lastRequestCode to -1
 * to mark that it was closed this way.
 */
package com.tencent.qqcamera.share;

import android.view.View;

import com.tencent.qqcamera.R;

class CloseClickListener implements View.OnClickListener{
	final ShareActivity activity;
	CloseClickListener(ShareActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.lastRequestCode=-1;
		activity.finish();
		activity.overridePendingTransition(0, R.anim.slide_out_down);
	}	
}
