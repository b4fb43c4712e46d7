/*
 * Routes preview messages by code. Some codes start or resume the preview or register the sensor,
 * code 4 hands the Bitmap in msg.obj to the callback, codes 1 and 1004 are dropped, and all others
 * go to the preview's own handleMessage.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PreviewHandler extends Handler {

	final CameraPreviewView preview;

	PreviewHandler(CameraPreviewView preview) {
		this.preview = preview;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 110:
			preview.resumePreview();
			break;

		case 111:
			preview.onPreviewStart();
			break;
		case 4:
			preview.callback.onFrameAvailable((Bitmap) msg.obj);
			break;
		case 1:
		case 1004:
			break;
		case 1002:
			preview.startPreview();
			break;
		case 113:
			// Removes any other queued 113 messages, so a burst of requests registers the sensor
			// once.
			preview.handler.removeMessages(113);
			preview.registerSensor();
			break;
		default:
			preview.handleMessage(msg);
		}
	}

}
