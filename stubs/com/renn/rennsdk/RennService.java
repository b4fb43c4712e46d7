// Stand-in for the Renren SDK (com.renn.rennsdk): runs API calls. The Renren servers are never
// called and nobody is signed in for real: without a token a call is refused as by the SDK, and
// with one it fails, since no Renren server answers in this build.
package com.renn.rennsdk;

import android.os.Handler;
import android.os.Looper;

import com.renn.rennsdk.exception.RennException;

public class RennService {
	private final RennClient client;

	RennService(RennClient client) {
		this.client = client;
	}

	public RennResponse sendSyncRequest(RennParam param) throws RennException {
		if (!client.isLogin())
			throw new RennException("not signed in to Renren");
		throw new RennException("no Renren server in this build");
	}

	public void sendAsynRequest(final RennParam param, final RennExecutor.CallBack callBack) throws RennException {
		new Thread() {
			public void run() {
				String message;
				try {
					sendSyncRequest(param);
					message = null;
				} catch (RennException e) {
					message = e.getMessage();
				}
				final String error = message;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						callBack.onFailed("-1", error);
					}
				});
			}
		}.start();
	}
}
