/*
 * Keeps one application Context in a lazily created singleton so that code without a Context can
 * fetch it once setContext has run; until then getContext returns null.
 */
package com.tencent.common;

import android.content.Context;

public class AppContext {
	private static AppContext instance;
	private Context mContext;

	private AppContext() {
	}

	public static AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
