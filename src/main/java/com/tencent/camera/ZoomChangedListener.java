/*
 * Applies zoom changes from the renderer to the camera. While paused or without parameters the
 * change is ignored; otherwise the index is stored, set on the parameters and pushed to the
 * preview controller, and the zoom read back from the parameters is sent to the renderer. Zoom
 * start and end do nothing.
 */
package com.tencent.camera;

import com.tencent.camera.ui.ZoomRenderer;

class ZoomChangedListener implements ZoomRenderer.OnZoomChangedListener {

	final PhotoModule module;

	ZoomChangedListener(PhotoModule module) {
		this.module = module;
	}

	@Override
	public void onZoomLevelChanged(int zoomIndex) {
		if ((this.module.paused) || (this.module.parameters == null)) {
			return;
		}

		this.module.zoomValue = zoomIndex;

		this.module.parameters.setZoom(this.module.zoomValue);

		this.module.activity.previewController.setParameters(this.module.parameters);
		if ((this.module.zoomRenderer != null)
				&& (this.module.parameters != null)) {
			this.module.zoomRenderer.setZoom(this.module.parameters.getZoom());
		}
	}

	@Override
	public void onZoomStart() {
	}

	@Override
	public void onZoomEnd() {
	}

}
