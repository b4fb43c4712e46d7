// Stand-in for the QQ connect SDK (com.tencent.tauth.Tencent). It signs nobody in and calls no
// server: shareToQQ hands the share to the QQ app (package com.tencent.mobileqq) as an intent when
// it is installed on this device, and otherwise reports an error, as the SDK does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
	static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(final Activity activity, Bundle params, final IUiListener listener) {
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					listener.onError(new UiError(-6, "QQ is not installed", null));
				}
			});
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).putExtras(params)
				.putExtra("appid", appId);
		activity.startActivity(intent);
	}
}
