/*
 * Relays each frame message unchanged to the preview's handler, so it is processed on that
 * handler's thread.
 */
package com.tencent.camera;

import android.os.Message;

import com.garbelix.preview.FrameMessageListener;

class MessageForwarder implements FrameMessageListener {
	final CameraPreviewView preview;

	MessageForwarder(CameraPreviewView preview) {
		this.preview = preview;
	}

	@Override
	public void onMessage(Message msg) {
		preview.handler.sendMessage(msg);
	}

}
