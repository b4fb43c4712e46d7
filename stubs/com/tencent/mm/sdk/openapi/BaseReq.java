// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): a request, carried in an intent's extras.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
	static final String KEY_TYPE = "_wxapi_command_type";
	static final String KEY_TRANSACTION = "_wxapi_basereq_transaction";

	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt(KEY_TYPE, getType());
		bundle.putString(KEY_TRANSACTION, transaction);
	}

	public void fromBundle(Bundle bundle) {
		transaction = bundle.getString(KEY_TRANSACTION);
	}
}
