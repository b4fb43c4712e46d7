/*
 * Handler on the given looper that ignores message content. For each message it reloads friends
 * when sourceType is 2 or 3, then resends the activity's displayed idol list.
 */
package com.tencent.qqcamera.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler{
	final IdolListActivity activity;
	public ResultHandler(IdolListActivity activity, Looper applicationLooper) {
		super(applicationLooper);
		this.activity=activity;
	}

	public void handleMessage(Message msg) {
		if(activity.sourceType==2){
			activity.loadWeiboFriends();
		}
		if(activity.sourceType==3){
			activity.loadRenrenFriends();
		}
		System.out.println("========数据更新后,刷新listview=========");
		activity.sendIdolsMessage(activity.displayedIdols);
	}
}
