/*
 * Preview listener that only logs size changes and, when the texture is ready, posts a
 * MosaicReadyTask with the texture id to the preview's handler, so that work runs on the handler's
 * thread.
 */
package com.tencent.camera;

import com.garbelix.preview.PreviewListener;
import com.tencent.device.Logger;

class MosaicSurfaceCallback implements PreviewListener {

	final CameraPreviewView_40 preview;

	MosaicSurfaceCallback(CameraPreviewView_40 preview) {
		this.preview = preview;
	}

	@Override
	public void onSizeChanged() {
		Logger.debug(this, "onMosaicSurfaceChanged");
	}

	@Override
	public void onTextureReady(int previewTexture) {
		preview.handler.post(new MosaicReadyTask(this, previewTexture));
	}
}
