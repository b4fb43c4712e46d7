package com.tencent.camera;

class FinishActivityTask2 implements Runnable {
	private final ThumbnailCallback owner;

	FinishActivityTask2(ThumbnailCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// -1 is Activity.RESULT_OK, reported to the caller before finishing.
		owner.camera.cameraActivity.setResult(-1);
		owner.camera.cameraActivity.finish();
	}
}
