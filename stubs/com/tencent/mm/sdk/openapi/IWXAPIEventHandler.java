// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the callback that handleIntent calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
