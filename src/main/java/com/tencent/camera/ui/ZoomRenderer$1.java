package com.tencent.camera.ui;

import android.os.Handler;
import android.os.Message;

class ZoomRenderer$1 extends Handler {
	final ZoomRenderer renderer;

	ZoomRenderer$1(ZoomRenderer renderer) {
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
