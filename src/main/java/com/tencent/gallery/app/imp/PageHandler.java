/*
 * Message handler bound to the page's render root. It defines no message codes, so handleMessage
 * throws an AssertionError carrying the what value for any message. The page posts runnables
 * through it.
 */
package com.tencent.gallery.app.imp;

import android.os.Message;

import com.tencent.gallery.ui.GLRoot;
import com.tencent.gallery.ui.BaseMessageHandler;

class PageHandler extends BaseMessageHandler {
    final SelectModeAlbumPage page;

    PageHandler(final SelectModeAlbumPage selectModeAlbumPage, final GLRoot root) {
        super(root);
        this.page = selectModeAlbumPage;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            default: {
                throw new AssertionError(message.what);
            }
        }
    }
}
