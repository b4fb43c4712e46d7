/*
 * Checked exception whose four constructors mirror those of Exception.
 */
package com.tencent.exception;

public class SdCardFullException extends Exception {

    public SdCardFullException() {
        super();
    }

    public SdCardFullException(String detailMessage) {
        super(detailMessage);
    }

    public SdCardFullException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Passing an explicit null message keeps getMessage null instead of using the cause's text.
     */
    public SdCardFullException(Throwable throwable) {
        super((String) null, throwable);
    }

}
