/*
 * Fades the zoom renderer out when message code 2 arrives, on the Looper of the thread that built
 * this handler; other codes are ignored.
 */
package com.tencent.camera.ui;

import android.os.Handler;
import android.os.Message;

class ZoomRendererHandler extends Handler {
	final ZoomRenderer renderer;

	ZoomRendererHandler(ZoomRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				this.renderer.fadeOut(false);
				break;
		}
	}
}
