/*
 * Forwards a click on the view it is attached to into the activity's onBackPressed handling.
 */
package com.tencent.qqcamera.share;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

	/**
	 * @Desc: 返回按钮监听事件
	 */
	final IdolListActivity activity;
	
	BackClickListener2(IdolListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
