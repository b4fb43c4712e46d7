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
	 * saveSelection.
	 */
	public void onClick(View view) {

		//保存最近选择的关注对象
		String key = null;
		if(activity.platform == 1){
			key = "QQ_rtList";
		}
		if(activity.platform == 2){
			key = "Sina_rtList";
		}
		if(activity.platform == 3){
			key = "Renren_rtList";
		}
		activity.saveSelection(activity.recentIdols, key);
		// The recent list is saved before the share is sent, and then the picker closes.
		ShareActivity.submitShare(activity.platform, activity.getSelectedIdList());
		activity.finish();
	}
	
}
