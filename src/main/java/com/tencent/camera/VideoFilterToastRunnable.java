/*
 * When run, shows the video_filter_cannot_use string as a rotated toast at the module's current
 * orientation, with 5000 as its duration argument.
 */
package com.tencent.camera;

import com.tencent.camera.ui.RotateTextToast;
import com.tencent.qqcamera.R;

class VideoFilterToastRunnable implements Runnable {
	
	final PhotoModule module;
	
	VideoFilterToastRunnable(PhotoModule module) {
		this.module = module;
	}
	
	@Override
	public void run() {
		new RotateTextToast( this.module.activity, R.string.video_filter_cannot_use, this.module.orientation, 5000).show();
	}
}
