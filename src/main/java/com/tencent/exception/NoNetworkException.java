/*
 * Checked exception with a message only and no extra state.
 */
package com.tencent.exception;

public class NoNetworkException extends Exception {

    public NoNetworkException(String message) {
        super(message);
    }

}
