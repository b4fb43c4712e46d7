// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): WeChat asks this app for content.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class GetMessageFromWX {
	static final int TYPE = 3;

	public static class Req extends BaseReq {
		public Req(Bundle bundle) {
			fromBundle(bundle);
		}

		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {
		public WXMediaMessage message;

		public int getType() {
			return TYPE;
		}

		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			if (message != null)
				message.toBundle(bundle);
		}
	}
}
