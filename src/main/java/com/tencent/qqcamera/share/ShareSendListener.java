package com.tencent.qqcamera.share;

import android.view.View;

import com.tencent.qqcamera.R;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.HttpManager;

/**
 * Sends the text and the saved photo to the screen's target (1 Tencent Weibo, 2 Sina Weibo, 3
 * Renren) and shows the sending panel; the result reaches ShareHandler as 102 or 104.
 */
class ShareSendListener implements View.OnClickListener, ShareResultCallback {
	final ShareActivity activity;

	ShareSendListener(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		final String content = activity.contentEdit.getText().toString();
		final String path = activity.savedImagePath;
		activity.saveContent();
		activity.successLayout.setVisibility(View.VISIBLE);
		activity.successLayout.findViewById(R.id.img_send_pd).setVisibility(View.VISIBLE);
		activity.successLayout.findViewById(R.id.img_pd_text).setVisibility(View.VISIBLE);
		if (activity.shareType == 1) {
			WeiboUploader.getInstance().addObserver(this);
			WeiboUploader.getInstance().startUpload(content, path);
		} else if (activity.shareType == 2) {
			new Thread() {
				public void run() {
					WeiboParameters params = new WeiboParameters();
					params.add("access_token", WeiboTokenStore.readAccessToken(activity.getApplicationContext()).getToken());
					params.add("status", content);
					int what = 102;
					try {
						HttpManager.openUrl("https://api.weibo.com/2/statuses/upload.json", "POST", params, path);
					} catch (WeiboException e) {
						what = 104;
					}
					activity.mHandler.sendEmptyMessage(what);
				}
			}.start();
		} else if (activity.shareType == 3) {
			RennShareHelper.uploadPhoto(activity, content, path, activity.mHandler);
		}
	}

	public void onShareResult(boolean success, String message) {
		WeiboUploader.getInstance().removeObserver(this);
		activity.mHandler.sendEmptyMessage(success ? 102 : 104);
	}
}
