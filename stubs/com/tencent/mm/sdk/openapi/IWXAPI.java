// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves:
// the members this project calls. It talks to the WeChat app only through intents on this device.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);

	boolean sendResp(BaseResp resp);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();
}
