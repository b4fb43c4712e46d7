package com.tencent.gallery.ui;

import android.os.Handler;
import android.os.Message;

/**
 * A main-thread handler whose messages are handled under the GL root's lock.
 */
public class BaseMessageHandler extends Handler {
    private final GLRoot mRoot;

    public BaseMessageHandler(GLRoot root) {
        mRoot = root;
    }

    @Override
    public void dispatchMessage(Message message) {
        if (mRoot == null) {
            super.dispatchMessage(message);
            return;
        }
        mRoot.lock();
        try {
            super.dispatchMessage(message);
        } finally {
            mRoot.unlock();
        }
    }
}
