/*
 * WtloginHelper subclass that only passes the Context to its parent and exposes a static appId.
 */
package com.tencent.qqcamera.share;

import android.content.Context;

import oicq.wlogin_sdk.request.WtloginHelper;

public class LoginSdk extends WtloginHelper {

	public static int appId = 266944;

	public LoginSdk(Context context) {
		super(context);

	}

}
