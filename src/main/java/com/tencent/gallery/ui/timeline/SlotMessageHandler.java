/*
 * Runs queued slot work on a handler built over the GL root. Each message must carry what == 1 and
 * a SlotTask in obj, and that task is run directly.
 */
package com.tencent.gallery.ui.timeline;

import android.os.Message;

import com.tencent.camera.tool.Assertions;
import com.tencent.gallery.ui.BaseMessageHandler;
import com.tencent.gallery.ui.GLRoot;

class SlotMessageHandler extends BaseMessageHandler {
    final SlotManager manager;
    
    SlotMessageHandler(SlotManager returnValue, GLRoot glRoot) {
        super(glRoot);
        this.manager = returnValue;
    }
    
    @Override
    public void handleMessage(Message message) {
        Assertions.assertTrue(message.what == 1);
        ((SlotTask) message.obj).run();
    }
}
