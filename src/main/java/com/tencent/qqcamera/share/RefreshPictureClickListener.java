/*
 * Asks for a new verification picture for the trimmed account text. A blank account sends nothing,
 * and the new picture arrives later through LoginManager's listeners.
 */
package com.tencent.qqcamera.share;

import android.text.TextUtils;
import android.view.View;

class RefreshPictureClickListener implements View.OnClickListener {
	final BindQQActivity activity;
	RefreshPictureClickListener(BindQQActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		String uin = activity.accountEdit.getText().toString();
                
        if (uin != null) {
            uin = uin.trim();
        }
        if(!TextUtils.isEmpty(uin)){
        	LoginManager.getInstance().refreshPicture(uin);
        }
	}
}
