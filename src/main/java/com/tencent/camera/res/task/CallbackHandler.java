/*
 * Handler side of a HandlerTask: messages tagged -12389 are unwrapped into an event code and data
 * and handed to the cached resource.
 */
package com.tencent.camera.res.task;

import android.os.Handler;
import android.os.Message;

import com.tencent.camera.res.cache.ManagedResource;

class CallbackHandler extends Handler {
	final HandlerCache cache;

	CallbackHandler(HandlerCache cache) {
		this.cache = cache;
	}

	@Override
	public void handleMessage(Message msg) {
		// messages posted by HandlerResource.onDispatch
		if (msg.what == -12389) {
			ManagedResource resource = (ManagedResource) cache.getObject();
			// A null here means nothing is cached, and the message is dropped.
			if (resource != null) {
				resource.handleEvent(msg.arg1, msg.obj);
			}
		} else {
			super.handleMessage(msg);
		}
	}
}
