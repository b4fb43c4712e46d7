package com.tencent.gallery.util;

/** Work that runs on its own and can be called off. */
public interface Task {
    void cancel();
}
