package com.tencent.qqcamera.share;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	/**  
	 * @Desc: share 监听器 ，用来监听“分享”按钮
	 */
	final IdolListActivity activity;
	
	ShareClickListener(IdolListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Platform 1, 2 and 3 each keep their own recent list; any other value passes a null key to
	 * saveIdols.
	 */
	public void onClick(View view) {

		//保存最近选择的关注对象
		String key = null;
		if(activity.sourceType == 1){
			key = "QQ_rtList";
		}
		if(activity.sourceType == 2){
			key = "Sina_rtList";
		}
		if(activity.sourceType == 3){
			key = "Renren_rtList";
		}
		activity.saveIdols(activity.recentIdols, key);
		// The recent list is saved before the share is sent, and then the picker closes.
		ShareActivity.setSharedText(activity.sourceType, activity.getSelectedNames());
		activity.finish();
	}
	
}
