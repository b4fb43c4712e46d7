/*
 * Callback for the share SDK call made by QqShareThread. Cancel and completion do nothing here. An
 * error posts empty message 24 to the shared PhotoPage handler when that handler exists.
 */
package com.tencent.gallery.app.imp;

import org.json.JSONObject;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
	
	final QqShareThread shareThread;
	
	QqShareListener(final QqShareThread shareThread) {
		this.shareThread = shareThread;
	}

	@Override
	public void onCancel() {
		
		
	}

	@Override
	public void onComplete(JSONObject response) {
		
		
	}

	@Override
	public void onError(UiError error) {
		if (PhotoPage.mHandler != null) {
			PhotoPage.mHandler.sendEmptyMessage(24);
		}
		
	}

}
