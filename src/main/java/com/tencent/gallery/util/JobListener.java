package com.tencent.gallery.util;

/** Told when the job it is set on is cancelled. */
public interface JobListener {
    void onCancel();
}
