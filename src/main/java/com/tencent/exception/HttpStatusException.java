/*
 * Checked exception carrying just a message; it adds no fields.
 */
package com.tencent.exception;

public class HttpStatusException extends Exception {

    public HttpStatusException(String message) {
        super(message);
    }

}
