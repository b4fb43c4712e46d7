// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): a response, carried in an intent's extras.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseResp {
	static final String KEY_ERRCODE = "_wxapi_baseresp_errcode";
	static final String KEY_TRANSACTION = "_wxapi_baseresp_transaction";

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt(BaseReq.KEY_TYPE, getType());
		bundle.putInt(KEY_ERRCODE, errCode);
		bundle.putString(KEY_TRANSACTION, transaction);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt(KEY_ERRCODE);
		transaction = bundle.getString(KEY_TRANSACTION);
	}
}
