/*
 * Handles taps on the ad dialog's action and close buttons. It acts on the manager's mode and URL
 * fields, then always dismisses the dialog.
 */
package com.tencent.advert;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.common.UpdateService;
import com.tencent.feedback.ua.UserAction;
import com.tencent.qqcamera.R;

class AdClickListener implements View.OnClickListener {
	final AdDialogManager owner;
	
	AdClickListener(AdDialogManager ad){
		owner = ad;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.op_ad_btn:
			// Mode 0 starts an in-app download titled downloadTitle, and mode 1 opens buttonUrl
			// with any app that handles ACTION_VIEW. Other modes only close the dialog.
			switch (owner.mode) {
			case 0:
				UpdateService.startDownload(owner.mContext, owner.downloadTitle, owner.buttonUrl);
				// 统计
				UserAction.onUserAction("clickDownloadByFuCeng", true, -1L, -1L, null, false);
				break;
			case 1:
				// A malformed URL or a missing handler activity is caught here, so the tap just
				// closes the dialog.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.buttonUrl));
					owner.mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			owner.dismissDialog();
			break;

		case R.id.close_btn:
			owner.dismissDialog();
			break;

		default:
			break;
		}
	}
}
