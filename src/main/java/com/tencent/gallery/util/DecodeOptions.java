package com.tencent.gallery.util;

/**
 * What a running job sees of its worker: whether it was cancelled, a listener for the cancel,
 * and the mode (which resource it waits on).
 */
public interface DecodeOptions {
    boolean isCancelled();

    default void setCancelListener(JobListener listener) {
        setListener(listener);
    }

    default void setListener(JobListener listener) {
    }

    default boolean setMode(int mode) {
        return true;
    }

    default boolean isItemPending(int index) {
        return false;
    }
}
