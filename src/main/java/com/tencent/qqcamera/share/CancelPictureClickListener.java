/*
 * On cancel of the verification-picture dialog, sends the trimmed account with an empty code to
 * LoginManager.checkPicture and then dismisses the dialog.
 */
package com.tencent.qqcamera.share;

import android.content.DialogInterface;

class CancelPictureClickListener implements android.content.DialogInterface.OnClickListener {
	final BindQQActivity activity;
	CancelPictureClickListener(BindQQActivity activity) {
		this.activity=activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		String account = activity.accountEdit.getText().toString();
        if (account != null) {
            account = account.trim();
        }
        LoginManager.getInstance().checkPicture(account, "");
        dialog.dismiss();
	}
}
