/*
 * Applies zoom changes from ZoomRenderer. Unless the activity is paused, it sets the controller's
 * zoom, updates the renderer and reports statistics event 91. Zoom start and end do nothing.
 */
package com.tencent.camera;

import com.tencent.camera.ui.ZoomRenderer;
import com.tencent.report.StatisticsReporter;

class ZoomListener implements ZoomRenderer.OnZoomChangedListener {
	final CameraModule3 camera;

	ZoomListener(CameraModule3 camera) {
		this.camera = camera;
	}

	@Override
	public void onZoomLevelChanged(int index) {
		if (!camera.isActivityPaused) {
			camera.cameraController.setZoomLevel(index);
			camera.zoomRenderer.setZoom(index);
			StatisticsReporter.getInstance().reportTimeEvent(91);
		}
	}

	@Override
	public void onZoomStart() {
	}

	@Override
	public void onZoomEnd() {
	}
}
