/*
 * Download button for the page's download dialog. It starts an update-service download of an app
 * package from a fixed URL, dismisses the dialog and reports a click event.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

import com.tencent.common.UpdateService;
import com.tencent.util.DownloadConstants;
import com.tencent.feedback.ua.UserAction;

class DownloadClickListener implements View.OnClickListener{
	
	final PhotoPage owner;
	
	DownloadClickListener(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		UpdateService.startDownload(owner.host.getAppContext(), "天天P图", DownloadConstants.apkUrl );
		owner.downloadDialog.dismiss();
		UserAction.onUserAction("clickDownloadByPintu",true,-1,-1,null,false);
	}
}
