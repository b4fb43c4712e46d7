/*
 * Click listener that makes any view it is attached to act as the back key of the ShareActivity it
 * was given.
 */
package com.tencent.qqcamera.share;

import android.view.View;

class BackClickListener3 implements View.OnClickListener{
	final ShareActivity activity;
	BackClickListener3(ShareActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
