// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): send a message to a chat or the timeline.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class SendMessageToWX {
	static final int TYPE = 2;

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		public int getType() {
			return TYPE;
		}

		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
			if (message != null)
				message.toBundle(bundle);
		}
	}

	public static class Resp extends BaseResp {
		public Resp(Bundle bundle) {
			fromBundle(bundle);
		}

		public int getType() {
			return TYPE;
		}
	}
}
