package com.tencent.gallery.util;

/** A job submitted to a ThreadPool: a Future that can also be interrupted while it runs. */
public interface Job extends Future {
    /** Cancels the job and interrupts the thread running it. */
    void interrupt();
}
