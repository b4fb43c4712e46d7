package com.tencent.operation;

/**
 * The int code tells the receiver which operation the string result belongs to.
 */
public interface ResultCallback {

	/**
	 * operation result callback
	 * 
	 * @param op operation code
	 * @param result operation result
	 */
	void onResult(final int op, final String result);
}
