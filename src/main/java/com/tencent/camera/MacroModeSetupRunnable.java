/*
 * Runs after entering macro mode, only on macro-capable phones. It turns on macro focus, sets zoom
 * to a third of the maximum and saves that value in "macro_mode" preferences. It applies a filter
 * chosen by phone property, then starts a snapshot if the mode is ready. If the preview state
 * isn't 1, the snapshot is retried after 400 ms.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Handler;

import com.valtetor.filter.BaibianFilter;
import com.valtetor.filter.LensFilter;

class MacroModeSetupRunnable implements Runnable {
	final MacroMode owner;

	MacroModeSetupRunnable(MacroMode owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (PhoneProperty.instance().isUseMacroFocus()) {
			if (owner.focusManager != null) {
				owner.focusManager.setMacroFocus(true);
			}
			Camera.Parameters params = owner.cameraController
					.getParameters();
			if (params != null && params.isZoomSupported()
					&& PhoneProperty.instance().isZoomSupport()) {
				// Max 30 gives level 10, and 31 also gives 10 by integer division. A max of 0 or
				// less gives 0.
				int maxZoom = params.getMaxZoom();
				maxZoom = maxZoom > 0 ? maxZoom : 0;
				maxZoom = maxZoom / 3;
				owner.cameraController.setZoomLevel(maxZoom);
				owner.restorePreviewAfterCapture();
				SharedPreferences.Editor editor = owner.cameraActivity
						.getApplicationContext()
						.getSharedPreferences("macro_mode",
								Context.MODE_PRIVATE).edit();
				editor.putInt("macro_mode_default_zoom", maxZoom);
				// commit() writes synchronously.
				editor.commit();
			}
			if (PhoneProperty.instance().isEnableOriginalFilter()) {
				owner.cameraUi
						.applyFilter(BaibianFilter.createJingwu2());
			} else {
				owner.cameraUi.applyFilter(new LensFilter());
			} 
			if (owner.isReady()) {
				// Only preview state 1 starts the snapshot right away.
				if (owner.cameraController
						.getPreviewState() == 1) {
					owner.startSnapshot(CameraHolder.getInstance()
							.getBackCameraId());
				} else {
					new Handler().postDelayed(
							new MacroFocusDelayRunnable(this), 400);
				}
			}
		}
	}
}
