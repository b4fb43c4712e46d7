/*
 * Shutter callback that stamps shutterStartTime and stores the gap since shutterPressTime. Pressed
 * at 1000 and fired at 1250 gives 250 ms. The preview frame is highlighted only with the gallery
 * disabled.
 */
package com.tencent.camera;

import android.hardware.Camera;

import com.tencent.gallery.common.GalleryConfig;

final class ShutterTimeCallback implements Camera.ShutterCallback {
	final CameraModule3 camera;

	ShutterTimeCallback(CameraModule3 camera) {
		this.camera = camera;
	}

	@Override
	public void onShutter() {
		this.camera.shutterStartTime = System.currentTimeMillis();
		this.camera.snapshotTimeMs = (this.camera.shutterStartTime - this.camera.shutterPressTime);
		if (!GalleryConfig.galleryEnabled) {
			this.camera.previewFrame.setHighlighted(true);
		}
	}
}
