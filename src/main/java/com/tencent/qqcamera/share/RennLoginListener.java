/*
 * RennClient login callback. On success it shows a toast and saves the token through
 * RennShareHelper. When shareTarget is 1 it reopens ShareActivity with the path, share type and
 * URI stored by setShareParams. Cancelling does nothing.
 */
package com.tencent.qqcamera.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;
import com.tencent.qqcamera.R;

final class RennLoginListener implements RennClient.LoginListener {
	final Activity activity;
	final int shareTarget;

	RennLoginListener(Activity pActivity, int pShareTarget) {
		activity = pActivity;
		shareTarget = pShareTarget;
	}

	public void onLoginCanceled() {
	}


	public void onLoginSuccess() {
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(activity, activity.getString(R.string.renren_login_succ),
				0).show();
		RennShareHelper.saveToken(activity);
		if (shareTarget == 0) {
		}

		if (shareTarget == 1) {
			Intent intent = new Intent();
			intent.setClass(activity, ShareActivity.class);
			intent.putExtra("path", RennShareHelper.imagePath);
			intent.putExtra("isWeibo", RennShareHelper.shareType);
			intent.setData(RennShareHelper.mUri);
			activity.startActivity(intent);
		}
	}
}
