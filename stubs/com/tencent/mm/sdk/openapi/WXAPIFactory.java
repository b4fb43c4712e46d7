// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): makes the IWXAPI. Requests and
// responses go as intents to the WeChat app (package com.tencent.mm) when it is installed on this
// device; without it they are refused, as the SDK refuses them.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WXAPIFactory {
	static final String WX_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new LocalWXAPI(context, appId);
	}

	static class LocalWXAPI implements IWXAPI {
		private final Context context;
		private String appId;

		LocalWXAPI(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		public boolean registerApp(String id) {
			appId = id;
			return isWXAppInstalled();
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle extras = intent == null ? null : intent.getExtras();
			if (extras == null || !extras.containsKey(BaseReq.KEY_TYPE))
				return false;
			int type = extras.getInt(BaseReq.KEY_TYPE);
			if (extras.containsKey(BaseResp.KEY_ERRCODE)) {
				if (type != SendMessageToWX.TYPE)
					return false;
				handler.onResp(new SendMessageToWX.Resp(extras));
			} else {
				if (type != GetMessageFromWX.TYPE)
					return false;
				handler.onReq(new GetMessageFromWX.Req(extras));
			}
			return true;
		}

		public boolean sendReq(BaseReq req) {
			Bundle bundle = new Bundle();
			req.toBundle(bundle);
			return send(bundle);
		}

		public boolean sendResp(BaseResp resp) {
			Bundle bundle = new Bundle();
			resp.toBundle(bundle);
			return send(bundle);
		}

		private boolean send(Bundle bundle) {
			if (!isWXAppInstalled())
				return false;
			Intent intent = new Intent().setPackage(WX_PACKAGE).putExtras(bundle)
					.putExtra("_wxapi_appid", appId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}

		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		public int getWXAppSupportAPI() {
			try {
				return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				return 0;
			}
		}
	}
}
