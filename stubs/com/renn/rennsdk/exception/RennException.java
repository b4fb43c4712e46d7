// Stand-in for the Renren SDK (com.renn.rennsdk.exception): a failed API call.
package com.renn.rennsdk.exception;

public class RennException extends Exception {
	public RennException(String message) {
		super(message);
	}
}
