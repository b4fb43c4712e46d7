/*
 * Checked exception that only carries a detail message to callers.
 */
package com.tencent.exception;

public class DstFolderIsFileException extends Exception {

    public DstFolderIsFileException(String message) {
        super(message);
    }

}
