/*
 * Handler bound to a GLRoot that turns messages into calls on its PhotoView2 owner, keyed by
 * msg.what. Code 0 refreshes the PhotoHolder in obj, and 1 reports a changed slot from arg1. Code
 * 2 reports a loaded slot whose index is the Integer in obj, and 3 frees the PhotoHolder in obj at
 * its own index. Other codes are ignored.
 */
package com.tencent.camera.gallery3d.ui;

import android.os.Message;

import com.tencent.gallery.ui.BaseMessageHandler;
import com.tencent.gallery.ui.GLRoot;

class MessageHandler extends BaseMessageHandler {
    final PhotoView2 owner;

    MessageHandler(PhotoView2 photoView, GLRoot root) {
        super(root);
        this.owner = photoView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                ((PhotoHolder)msg.obj).update();
                break;
            case 1:
                this.owner.onSlotChanged(msg.arg1);
                break;
            case 2:
                Integer index = (Integer)msg.obj;
                this.owner.onSlotLoaded(index);
                break;
            case 3:
                PhotoHolder freeholder = (PhotoHolder)msg.obj;
                this.owner.freeHolder(freeholder.index, freeholder);
                break;
            default:
                break;
        }

    }
}
