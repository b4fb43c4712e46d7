/*
 * Confirms the verification-picture dialog. It trims the account and the typed code and shows a
 * toast when the code is blank. Otherwise it shows the activity's progress dialog and sends both
 * to LoginManager.checkPicture, whose result arrives through the login callbacks.
 */
package com.tencent.qqcamera.share;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.qqcamera.R;

class VerifyCodeConfirmListener implements android.content.DialogInterface.OnClickListener {
	final BindQQActivity activity;
	VerifyCodeConfirmListener(BindQQActivity activity) {
		this.activity=activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		String account = activity.accountEdit.getText().toString();
        String verifyCode = activity.verifyCodeEdit.getText().toString();
        
        if (account != null) {
            account = account.trim();
        }
        if (verifyCode != null) {
            verifyCode = verifyCode.trim();
        }
        
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(activity.mContext, activity.getString(R.string.bind_qq_verify_code_empty), Toast.LENGTH_SHORT).show();
        } else {
        	// The progress dialog is shown only if it exists and is not already visible, so a
        	// repeated confirm leaves it as it is.
        	if(activity.progressDialog !=null && !activity.progressDialog.isShowing()){
        		activity.progressDialog.show();
        	}
        	LoginManager.getInstance().checkPicture(account, verifyCode);
        }
	}
}
