// Stand-in for the Renren SDK (com.renn.rennsdk): the callback of an asynchronous call.
package com.renn.rennsdk;

public class RennExecutor {
	public interface CallBack {
		void onSuccess(RennResponse response);

		void onFailed(String errorCode, String errorMessage);
	}
}
