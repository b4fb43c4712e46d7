package com.tencent.gallery.ui.timeline;

import android.os.Message;

import com.tencent.camera.tool.Assertions;
import com.tencent.gallery.ui.BaseMessageHandler;
import com.tencent.gallery.ui.GLRoot;

/**
 * Runs finished thumbnail jobs on the GL thread through its root.
 */
class SlotHandler extends  BaseMessageHandler{

	@SuppressWarnings("unused")
	final SlotWindow owner;

	SlotHandler(SlotWindow slotWindow , GLRoot root) {
	  super(root);
	  owner = slotWindow;
	}

	@Override
	public void handleMessage(Message message) {
	    // Handle thumbnail set-content message
	    // This updates a slot with a new thumbnail image.

	    Assertions.assertTrue(message.what == 0);
	    // Only message code 0 is sent, carrying the ThumbnailJob as obj.
	    ThumbnailJob load = (ThumbnailJob) message.obj;
	    load.applyThumbnail();
	}
}
