/*
 * Message handler for the gallery that accepts no messages: every message reaching handleMessage
 * throws an AssertionError carrying its what code.
 */
package com.tencent.gallery.app.imp;

import android.os.Message;

import com.tencent.gallery.ui.BaseMessageHandler;
import com.tencent.gallery.ui.GLRoot;

class UnexpectedMessageHandler extends BaseMessageHandler {
    final Gallery gallery;

    UnexpectedMessageHandler(final Gallery gallery, final GLRoot uiroot) {
        super(uiroot);
        this.gallery = gallery;
    }

    @Override
    public void handleMessage(Message message) {
        int i = message.what;
        throw new AssertionError(message.what);
    }
}
