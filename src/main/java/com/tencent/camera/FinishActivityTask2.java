package com.tencent.camera;

import android.app.Activity;

class FinishActivityTask2 implements Runnable {
	private final ThumbnailCallback owner;

	FinishActivityTask2(ThumbnailCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// RESULT_OK is reported to the caller before finishing.
		owner.camera.cameraActivity.setResult(Activity.RESULT_OK);
		owner.camera.cameraActivity.finish();
	}
}
