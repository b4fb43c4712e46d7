package com.tencent.gallery.util;

/** The pending result of a job submitted to a ThreadPool. */
public interface Future extends Task {
    void cancel();

    boolean isCancelled();

    /** Waits for the job and returns its result (null when it was cancelled or failed). */
    Object get();
}
