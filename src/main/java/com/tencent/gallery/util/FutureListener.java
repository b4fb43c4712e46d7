package com.tencent.gallery.util;

/** Told on the worker thread when a submitted job has finished. */
public interface FutureListener {
    void onFutureDone(Future future);
}
