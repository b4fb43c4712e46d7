package com.tencent.gallery.util;

/**
 * A job run by ThreadPool: run() does the work and returns its result, checking the context for
 * cancellation on the way.
 */
public interface ImageSource {
    Object run(DecodeOptions jc);
}
